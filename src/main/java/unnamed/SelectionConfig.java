package unnamed;

/** The bandwidth meter and timing a track selection adapts with. */
public final class SelectionConfig {
    public final NetworkMonitor bandwidthMeter;
    public final long minDurationForQualityIncreaseMs;

    public SelectionConfig(NetworkMonitor bandwidthMeter, long minDurationForQualityIncreaseMs) {
        this.bandwidthMeter = bandwidthMeter;
        this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
    }
}
