/*
 * Forwards period calls to the wrapped mediaPeriod once it is set, and keeps the callback, id and
 * start position meanwhile. Only prepare, maybeThrowPrepareError, continueLoading and isLoading
 * accept a missing period, and they do nothing or answer false. Every other call requires
 * mediaPeriod to be set first.
 */
package unnamed;

import java.io.IOException;

/**
 * A period asked for before its source has its timeline: it stands in for the real period of
 * its media item, which it forwards to once that period exists.
 */
public final class MediaPeriodHolder implements MediaPeriod {
    public MediaPeriodId id;
    public final Allocator allocator;
    public long positionUs;
    public long windowOffsetUs;
    public MediaItem mediaItem;
    public MediaPeriod mediaPeriod;
    public MediaPeriodCallback callback;

    public MediaPeriodHolder(MediaPeriodId id, Allocator allocator, long positionUs) {
        this.id = id;
        this.allocator = allocator;
        this.positionUs = positionUs;
        // The window offset starts equal to the requested start position.
        this.windowOffsetUs = positionUs;
    }

    /**
     * Replaces only the id; the wrapped period and the callback stay as they are.
     */
    public void setPeriodId(MediaPeriodId id) {
        this.id = id;
    }

    @Override
    public void prepare(MediaPeriodCallback callback, long positionUs) {
        // The callback is stored even when there is no period yet.
        this.callback = callback;
        if (mediaPeriod != null) {
            // The period is prepared from the position given at construction, and the positionUs
            // argument is ignored.
            mediaPeriod.prepare(callback, this.positionUs);
        }
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
        }
    }

    @Override
    public SampleTable getTrackGroups() {
        // From here on, calls go straight to mediaPeriod, so with no period set they throw
        // NullPointerException.
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                             boolean[] streamResetFlags, long positionUs) {
        return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public long readDiscontinuity() {
        return mediaPeriod.readDiscontinuity();
    }

    @Override
    public long seekToUs(long positionUs) {
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public long getBufferedPositionUs() {
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(LoadingInfo loadingInfo) {
        // Without a period, no load starts and the answer is false.
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public boolean isLoading() {
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        mediaPeriod.reevaluateBuffer(positionUs);
    }
}
