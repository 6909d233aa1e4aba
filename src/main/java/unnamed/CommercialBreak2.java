package unnamed;

/** A live-channel ad break from the break feed, in wall-clock milliseconds. */
public final class CommercialBreak2 {
    public final double confidence;
    public final long startMs;
    public final long endMs;

    public CommercialBreak2(double confidence, long startMs, long endMs) {
        this.confidence = confidence;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
