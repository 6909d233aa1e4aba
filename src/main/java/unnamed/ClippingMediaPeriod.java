/*
 * Wraps a child MediaPeriod and limits the positions it reports to the range from startUs to
 * endUs, where an endUs of Long.MIN_VALUE means the clip has no end. prepare stores the outer
 * callback and registers this object as the child's callback, so child events come back here
 * before they are forwarded. selectTracks unwraps the caller's ClippingSampleStream objects into
 * the child's streams and then wraps the child's results again. readDiscontinuity first reports a
 * pending initial discontinuity once, then reports child discontinuities clipped to the range,
 * skipping repeats through lastSeekPositionUs. The value -9223372036854775807L serves throughout
 * as the "no value" marker.
 */
package unnamed;

public final class ClippingMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public MediaPeriodCallback callback;
    public IllegalClippingException pendingError;
    public final MediaPeriod mediaPeriod;
    public ClippingSampleStream[] sampleStreams;
    public long pendingInitialDiscontinuityUs;
    public long lastSeekPositionUs;
    public long startUs;
    public long endUs;

    /**
     * With enableInitialDiscontinuity set, startUs is queued as the discontinuity to report first;
     * otherwise nothing is queued.
     */
    public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs, int flags) {
        this.mediaPeriod = mediaPeriod;
        this.sampleStreams = new ClippingSampleStream[0];
        this.pendingInitialDiscontinuityUs = enableInitialDiscontinuity ? startUs : -9223372036854775807L;
        this.lastSeekPositionUs = -9223372036854775807L;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public final boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public final void onItemSelected(ListItem item) {
        MediaPeriod source = (MediaPeriod) item;
        ItemCallback callback = this.callback;
        callback.onItemSelected(this);
    }

    public final boolean hasPendingInitialDiscontinuity() {
        return this.pendingInitialDiscontinuityUs != -9223372036854775807L;
    }

    @Override
    public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // The wrapper array is rebuilt at the new selection's size, and the loop hands the child
        // only the streams it created itself, never the wrappers.
        this.sampleStreams = new ClippingSampleStream[streams.length];
        SampleStream[] childStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            ClippingSampleStream[] clippingSampleStreamArr = this.sampleStreams;
            ClippingSampleStream clippingSampleStream = (ClippingSampleStream) streams[i];
            clippingSampleStreamArr[i] = clippingSampleStream;
            childStreams[i] = clippingSampleStream != null ? clippingSampleStream.stream : null;
        }
        long enablePositionUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
        long j = this.endUs;
        // The enable position is at least the requested position and is capped at endUs; for
        // example, requested 5_000_000, child 4_000_000 and endUs 10_000_000 give 5_000_000.
        long enablePositionUs2 = Math.max(enablePositionUs, positionUs);
        if (j != Long.MIN_VALUE) {
            enablePositionUs2 = Math.min(enablePositionUs2, j);
        }
        // Keep the initial discontinuity if the child starts before the requested position
        // or a selected format does not consist of sync samples only.
        long newPendingUs = -9223372036854775807L;
        if (hasPendingInitialDiscontinuity()) {
            boolean keepDiscontinuity = enablePositionUs < positionUs;
            // When the child starts exactly at 0, the sync-sample check is skipped, so the
            // discontinuity survives only if the child started before positionUs.
            if (!keepDiscontinuity && enablePositionUs != 0) {
                for (TrackSelection selection : selections) {
                    if (selection != null) {
                        Format format = selection.getSelectedFormat();
                        if (!MimeTypeChecks.allSamplesAreSync(format.codecs, format.sampleMimeType)) {
                            keepDiscontinuity = true;
                            break;
                        }
                    }
                }
            }
            if (keepDiscontinuity) {
                // The queued discontinuity becomes the clipped enable position, not startUs.
                newPendingUs = enablePositionUs2;
            }
        }
        // Every other outcome clears the queued discontinuity.
        this.pendingInitialDiscontinuityUs = newPendingUs;
        for (int i2 = 0; i2 < streams.length; i2++) {
            SampleStream childStream = childStreams[i2];
            ClippingSampleStream[] clippingSampleStreamArr2 = this.sampleStreams;
            // An empty child slot clears its wrapper; a wrapper is reused only while it still
            // wraps the same child stream, and otherwise a new one is made.
            if (childStream == null) {
                clippingSampleStreamArr2[i2] = null;
            } else {
                ClippingSampleStream sampleStream = clippingSampleStreamArr2[i2];
                if (sampleStream == null || sampleStream.stream != childStream) {
                    clippingSampleStreamArr2[i2] = new ClippingSampleStream(this, childStream);
                }
            }
            // The wrappers go back to the caller through the same array it passed in.
            streams[i2] = this.sampleStreams[i2];
        }
        return enablePositionUs2;
    }

    @Override
    public final void onPrepared(MediaPeriod source) {
        // While a clipping error is stored, preparation is not reported; maybeThrowPrepareError
        // raises the error instead.
        if (this.pendingError != null) {
            return;
        }
        MediaPeriodCallback callback = this.callback;
        callback.onPrepared(this);
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        // Long.MIN_VALUE from the child means "end"; a buffered position at or past endUs is
        // reported the same way, so the clip looks fully buffered at its end.
        if (bufferedPositionUs == Long.MIN_VALUE || (this.endUs != Long.MIN_VALUE && bufferedPositionUs >= this.endUs)) {
            return Long.MIN_VALUE;
        }
        return bufferedPositionUs;
    }

    @Override
    public final long readDiscontinuity() {
        if (hasPendingInitialDiscontinuity()) {
            // The initial discontinuity is given out only once: it is cleared and recorded as the
            // last reported position before the child is asked.
            long discontinuityUs = this.pendingInitialDiscontinuityUs;
            this.pendingInitialDiscontinuityUs = -9223372036854775807L;
            this.lastSeekPositionUs = discontinuityUs;
            // This recursive call now takes the child path below. If a child discontinuity clips
            // to the recorded position, the "no value" marker comes back and the initial position
            // is returned instead.
            long childDiscontinuityUs = readDiscontinuity();
            return childDiscontinuityUs != -9223372036854775807L ? childDiscontinuityUs : discontinuityUs;
        }
        long discontinuityUs2 = this.mediaPeriod.readDiscontinuity();
        if (discontinuityUs2 != -9223372036854775807L) {
            long startUs = this.startUs;
            long endUs = this.endUs;
            // The child's position is clamped into the clip; for example, startUs 2_000_000 and a
            // child value of 1_500_000 give 2_000_000.
            long clippedPositionUs = Math.max(discontinuityUs2, startUs);
            if (endUs != Long.MIN_VALUE) {
                clippedPositionUs = Math.min(clippedPositionUs, endUs);
            }
            // A position equal to the last one reported is suppressed, so a run of child
            // discontinuities that all clamp to startUs produces only one report.
            if (clippedPositionUs != this.lastSeekPositionUs) {
                this.lastSeekPositionUs = clippedPositionUs;
                return clippedPositionUs;
            }
        }
        return -9223372036854775807L;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        // A seek to the clip start needs no adjustment.
        if (positionUs == this.startUs) {
            return this.startUs;
        }
        long startUs = this.startUs;
        // Both tolerances go through MediaUtil.clamp with the limits 0 and the distance to the
        // clip edge, where the after-limit is Long.MAX_VALUE when the clip has no end; for
        // example, startUs 1_000_000 and positionUs 1_500_000 give a before-limit of 500_000.
        long toleranceBeforeUs = MediaUtil.clamp(seekParameters.toleranceBeforeUs, 0L, positionUs - startUs);
        long j2 = this.endUs;
        long toleranceAfterUs = MediaUtil.clamp(seekParameters.toleranceAfterUs, 0L, j2 == Long.MIN_VALUE ? Long.MAX_VALUE : j2 - positionUs);
        // A new SeekParameters is built only when a tolerance changed; otherwise the caller's
        // object is passed on as it is.
        if (toleranceBeforeUs != seekParameters.toleranceBeforeUs || toleranceAfterUs != seekParameters.toleranceAfterUs) {
            seekParameters = new SeekParameters(toleranceBeforeUs, toleranceAfterUs);
        }
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public final void prepare(MediaPeriodCallback callback, long positionUs) {
        // The callback must be stored before the child is prepared, because the child reports back
        // through onPrepared on this object.
        this.callback = callback;
        this.mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public final SampleTable getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        return this.mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        // Same end rule as getBufferedPositionUs: a load position at or past endUs counts as
        // "nothing more to load".
        if (nextLoadPositionUs == Long.MIN_VALUE || (this.endUs != Long.MIN_VALUE && nextLoadPositionUs >= this.endUs)) {
            return Long.MIN_VALUE;
        }
        return nextLoadPositionUs;
    }

    @Override
    public final void maybeThrowPrepareError() {
        try {
            // A stored clipping error is thrown before the child's own prepare error is checked.
            IllegalClippingException pendingError = this.pendingError;
            if (pendingError != null) {
                throw pendingError;
            }
            this.mediaPeriod.maybeThrowPrepareError();
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword here only satisfies Java's flow
            // rules.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public final long seekToUs(long positionUs) {
        // A seek drops the queued initial discontinuity and every wrapper's pending flag, so no
        // stale discontinuity is reported after it.
        this.pendingInitialDiscontinuityUs = -9223372036854775807L;
        for (ClippingSampleStream sampleStream : this.sampleStreams) {
            if (sampleStream != null) {
                sampleStream.discontinuityPending = false;
            }
        }
        long seekPositionUs = this.mediaPeriod.seekToUs(positionUs);
        long startUs = this.startUs;
        long endUs = this.endUs;
        // The child's seek result is clamped into the clip in the same way as discontinuities.
        long clippedPositionUs = Math.max(seekPositionUs, startUs);
        if (endUs != Long.MIN_VALUE) {
            clippedPositionUs = Math.min(clippedPositionUs, endUs);
        }
        return clippedPositionUs;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
