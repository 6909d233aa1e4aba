package unnamed;

/**
 * A period read from a single progressive stream (media3 ProgressiveMediaPeriod): one sample
 * queue per track, the loader, and the error policy that decides how often a load is retried.
 */
public final class ProgressivePeriod {
    public final TrackSampleQueue[] sampleQueues;
    public final ErrorPolicy errorPolicy;
    public final int dataType;
    public final Account loader = new Account(null, null, null);
    public final boolean[] formatNotified;
    public boolean loadingFinished;
    public long pendingResetPositionUs = -9223372036854775807L;
    public boolean notifyDiscontinuity;

    public ProgressivePeriod(int trackCount, ErrorPolicy errorPolicy, int dataType) {
        this.sampleQueues = new TrackSampleQueue[trackCount];
        for (int i = 0; i < trackCount; i++) {
            sampleQueues[i] = new TrackSampleQueue();
        }
        this.formatNotified = new boolean[trackCount];
        this.errorPolicy = errorPolicy;
        this.dataType = dataType;
    }

    /** Reads wait while a seek is pending or a discontinuity is still to be reported. */
    public final boolean isReadSuppressed() {
        return notifyDiscontinuity || pendingResetPositionUs != -9223372036854775807L;
    }

    public final void maybeNotifyFormat(int track) {
        formatNotified[track] = true;
    }

    /** A read found no sample: if loading stopped early, it starts again from the beginning. */
    public final void maybeRetry(int track) {
        if (!loadingFinished && !sampleQueues[track].isReady(false)) {
            pendingResetPositionUs = 0;
        }
    }
}
