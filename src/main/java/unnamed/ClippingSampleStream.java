package unnamed;

/** A sample stream of a clipping period: nothing is read before the start, and the end of the clip ends the stream. */
public final class ClippingSampleStream implements SampleStream {
    public final ClippingMediaPeriod period;
    public final SampleStream stream;
    /** Set once the end of stream was handed out. */
    public boolean discontinuityPending;

    public ClippingSampleStream(ClippingMediaPeriod period, SampleStream stream) {
        this.period = period;
        this.stream = stream;
    }

    @Override
    public boolean isReady() {
        return !period.hasPendingInitialDiscontinuity() && stream.isReady();
    }

    @Override
    public void maybeThrowError() {
        stream.maybeThrowError();
    }

    @Override
    public int readData(ConversionInfo formatHolder, DecoderInputBuffer buffer, int readFlags) {
        if (period.hasPendingInitialDiscontinuity()) {
            return -3;
        }
        if (discontinuityPending) {
            buffer.flags = 4;
            return -4;
        }
        int result = stream.readData(formatHolder, buffer, readFlags);
        long endUs = period.endUs;
        if (endUs != Long.MIN_VALUE && result == -4 && buffer.timeUs >= endUs) {
            buffer.flags = 4;
            discontinuityPending = true;
        }
        return result;
    }

    @Override
    public int skipData(long positionUs) {
        return period.hasPendingInitialDiscontinuity() ? -3 : stream.skipData(positionUs);
    }
}
