package unnamed;

import android.content.Context;

/**
 * Estimates bandwidth (media3 DefaultBandwidthMeter): byte counts are gathered per interval and
 * reported with the estimate for the current network type.
 */
public final class NetworkMonitor {
    public final Context context;
    public final PlayInfo playInfo = new PlayInfo(2000);
    public Object eventLogger = new Object();
    public String countryCode;
    public boolean forceUpdate;
    public int lastType;
    public long currentType;
    public int sampleCount;
    public long lastSampleElapsed;
    public long pendingBytes;
    public long pendingDuration;
    public int pendingCount;
    public long lastReportedBitrate;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    /** The initial bitrate estimate, in bits per second, for a network type. */
    public final long typeFor(int networkType) {
        switch (networkType) {
            case 2:
            case 7:
                return 6_000_000L;
            case 5:
                return 2_000_000L;
            default:
                return 1_000_000L;
        }
    }

    public final void reportBytes(int elapsedMs, long bytes, long bitrateEstimate) {
        sampleCount++;
        lastReportedBitrate = elapsedMs > 0 && bytes > 0 ? bytes * 8000L / elapsedMs : bitrateEstimate;
    }
}
