package unnamed;

public class PlaybackItem {
}
