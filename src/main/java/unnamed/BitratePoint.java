package unnamed;

/** A point of the bandwidth to track-bitrate curve. */
public final class BitratePoint {
    public final long bandwidth;
    public final long trackBitrate;

    public BitratePoint(long bandwidth, long trackBitrate) {
        this.bandwidth = bandwidth;
        this.trackBitrate = trackBitrate;
    }
}
