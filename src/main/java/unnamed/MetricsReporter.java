package unnamed;

/** Reports playback metrics to the platform's media metrics session. */
public class MetricsReporter {
    public android.media.metrics.PlaybackSession session;
}
