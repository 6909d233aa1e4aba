package unnamed;

public class PlaybackMetricsSession {
}
