package unnamed;

import java.util.Arrays;

/**
 * A period read from a single progressive stream (media3 ProgressiveMediaPeriod): the output its
 * extractor writes to, one sample queue per track, the loader, and the error policy that decides
 * how often a load is retried.
 */
public final class ProgressivePeriod implements ExtractorSink {
    public TrackSampleQueue[] sampleQueues;
    public int[] trackIds = new int[0];
    public final ErrorPolicy errorPolicy;
    public final int dataType;
    public final Account loader = new Account(null, null, null);
    public boolean[] formatNotified;
    public boolean tracksEnded;
    public SeekMap seekMap;
    public boolean loadingFinished;
    public long pendingResetPositionUs = -9223372036854775807L;
    public boolean notifyDiscontinuity;
    /** Set when a failed load is to be retried once a reader runs out of samples. */
    public boolean pendingDeferredRetry;

    public ProgressivePeriod(ErrorPolicy errorPolicy, int dataType) {
        this.sampleQueues = new TrackSampleQueue[0];
        this.formatNotified = new boolean[0];
        this.errorPolicy = errorPolicy;
        this.dataType = dataType;
    }

    /** The queue of the extractor's track id, made when first asked for. */
    @Override
    public final TrackOutput track(int id, int type) {
        for (int i = 0; i < trackIds.length; i++) {
            if (trackIds[i] == id) {
                return sampleQueues[i];
            }
        }
        int index = trackIds.length;
        trackIds = Arrays.copyOf(trackIds, index + 1);
        trackIds[index] = id;
        sampleQueues = Arrays.copyOf(sampleQueues, index + 1);
        sampleQueues[index] = new TrackSampleQueue();
        formatNotified = Arrays.copyOf(formatNotified, index + 1);
        return sampleQueues[index];
    }

    @Override
    public final void endTracks() {
        tracksEnded = true;
    }

    @Override
    public final void setSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    /** Reads wait while a seek is pending or a discontinuity is still to be reported. */
    public final boolean isReadSuppressed() {
        return notifyDiscontinuity || pendingResetPositionUs != -9223372036854775807L;
    }

    public final void maybeNotifyFormat(int track) {
        formatNotified[track] = true;
    }

    /** A read found no sample: a load that failed and waits for a retry starts again from the beginning. */
    public final void maybeRetry(int track) {
        if (pendingDeferredRetry && !sampleQueues[track].isReady(false)) {
            pendingDeferredRetry = false;
            pendingResetPositionUs = 0;
            notifyDiscontinuity = true;
        }
    }
}
