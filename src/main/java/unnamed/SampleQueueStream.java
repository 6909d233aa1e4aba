/*
 * Serves one track's samples from the owning period's queue at trackIndex. Reads and skips first
 * check whether the period suppresses reads, then give the period the track index before touching
 * the queue. A read that returns -3 or a skip of zero asks the period to retry that track.
 * throwIfFailed raises a pending session error, or a loader error that has exceeded the allowed
 * retries.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class SampleQueueStream implements TrackStream {
    public final int trackIndex;
    public final ProgressivePeriod owner;

    public SampleQueueStream(ProgressivePeriod owner, int trackIndex) {
        this.owner = owner;
        this.trackIndex = trackIndex;
    }

    @Override
    public final int readSample(ConversionInfo conversionInfo, DecoderInputBuffer buffer, int readFlags) {
        ProgressivePeriod period = this.owner;
        if (period.isReadSuppressed()) {
            // While reads are suppressed, the queue is not touched and -3 is returned.
            return -3;
        }
        int index = this.trackIndex;
        period.maybeNotifyFormat(index);
        TrackSampleQueue queue = period.sampleQueues[index];
        int result = queue.read(conversionInfo, buffer, readFlags, period.loadingFinished);
        if (result == -3) {
            period.maybeRetry(index);
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        ProgressivePeriod period = this.owner;
        return !period.isReadSuppressed() && period.sampleQueues[this.trackIndex].isReady(period.loadingFinished);
    }

    @Override
    public final void throwIfFailed() {
        try {
            int index = this.trackIndex;
            ProgressivePeriod period = this.owner;
            TrackSampleQueue queue = period.sampleQueues[index];
            Session session = queue.drmSession;
            // When the queue's session reports a count of 1, the throwable from getConfig is
            // thrown ahead of any loader error; it must be non-null.
            if (session != null && session.getCount() == 1) {
                SessionConfig error = queue.drmSession.getConfig();
                Objects.requireNonNull(error);
                throw error;
            }
            Account loader = period.loader;
            // A policy result of Integer.MIN_VALUE is replaced below by the task's
            // defaultMinRetries.
            int max = period.errorPolicy.resolveMode(period.dataType);
            // An error held in loader.second is thrown at once, with no retry allowance.
            IOException fatalError = (IOException) loader.second;
            if (fatalError != null) {
                throw fatalError;
            }
            PendingLoad task = (PendingLoad) loader.first;
            if (task != null) {
                if (max == Integer.MIN_VALUE) {
                    max = task.defaultMinRetries;
                }
                IOException taskError = task.lastError;
                // The task's last error is thrown only once errorCount exceeds the limit; with a
                // limit of 3, the fourth failure throws and earlier ones do not.
                if (taskError != null && task.errorCount > max) {
                    throw taskError;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable caught, checked IOException included, is rethrown unchanged through
            // sneakyThrow, because this method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int skipSamples(long positionUs) {
        ProgressivePeriod period = this.owner;
        if (period.isReadSuppressed()) {
            return 0;
        }
        int index = this.trackIndex;
        period.maybeNotifyFormat(index);
        TrackSampleQueue queue = period.sampleQueues[index];
        // The skip count is computed for positionUs and then applied; a zero count asks the period
        // to retry the track.
        int skipCount = queue.getSkipCount(positionUs, period.loadingFinished);
        queue.skip(skipCount);
        if (skipCount == 0) {
            period.maybeRetry(index);
        }
        return skipCount;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
