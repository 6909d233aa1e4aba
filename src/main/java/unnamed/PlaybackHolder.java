package unnamed;

public class PlaybackHolder {
}
