package unnamed;

/** Keeps the latest bitrate estimate, in bits per second. */
public class BandwidthMeter {
    public long bitrateEstimate;
}
