package unnamed;

public class PlaybackTask {
}
