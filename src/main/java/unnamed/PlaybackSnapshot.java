package unnamed;

public class PlaybackSnapshot {
}
