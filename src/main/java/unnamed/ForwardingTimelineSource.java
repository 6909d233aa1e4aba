/*
 * Wraps a MediaItem as a media source whose timeline is masked until the real one arrives. The
 * constructor uses the item's own timeline when there is one, otherwise a PlaceholderTimeline with
 * placeholder window and period ids. createPeriod hands out MediaPeriodHolder objects at once;
 * before a timeline is ready, the holder is kept as pendingPeriod and child preparation starts
 * once. onTimelineChanged installs each new timeline, maps the placeholder period uid to the real
 * one, clamps the pending period's position and publishes through refreshSourceInfo. The
 * timelineReady, prepared and hasInitialTimeline flags carry state between calls; resetState
 * clears the first two.
 */
package unnamed;

import android.util.Pair;

public final class ForwardingTimelineSource extends BaseMediaSource {
    public TimelineHolder timeline;
    public final TimelineWindow window;
    public final Period period;
    public boolean timelineReady;
    public boolean hasInitialTimeline;
    public boolean prepared;
    public MediaPeriodHolder pendingPeriod;
    public final boolean preferClipping;

    public ForwardingTimelineSource(MediaItem mediaItem, boolean preferClipping) {
        super(mediaItem);
        // Clipping is preferred only when the item allows it. When it is, prepareIfNeeded does
        // nothing and preparation waits for the first createPeriod.
        this.preferClipping = (preferClipping && mediaItem.isClippable());
        this.window = new TimelineWindow();
        this.period = new Period();
        Timeline timeline = mediaItem.getTimeline();
        // With hasInitialTimeline set, later timelines keep this holder's ids instead of taking
        // real ones.
        if (timeline != null) {
            this.timeline = new TimelineHolder(timeline, null, null);
            this.hasInitialTimeline = true;
            return;
        }
        MediaItem2 mediaItem2 = mediaItem.getMediaItem2();
        this.timeline = new TimelineHolder(new PlaceholderTimeline(mediaItem2), TimelineWindow.PLACEHOLDER_WINDOW, TimelineHolder.PLACEHOLDER_UID);
    }

    @Override 
    public final void prepareIfNeeded() {
        // Setting prepared first makes later createPeriod calls skip a second prepareChildSource.
        if (!this.preferClipping) {
            this.prepared = true;
            prepareChildSource();
        }
    }

    @Override 
    public final MediaPeriodHolder createPeriod(MediaPeriodId mediaPeriodId, Allocator allocator, long positionUs) {
        MediaPeriodHolder holder = new MediaPeriodHolder(mediaPeriodId, allocator, positionUs);
        AccessPolicy.checkState(holder.mediaItem == null);
        holder.mediaItem = this.mediaItem;
        if (this.timelineReady) {
            // Once ready, a request carrying the placeholder uid is rewritten to the recorded real
            // period uid; other uids pass through.
            holder.setPeriodId(mediaPeriodId.withPeriodUid(this.timeline.periodId != null && mediaPeriodId.periodUid.equals(TimelineHolder.PLACEHOLDER_UID) ? this.timeline.periodId : mediaPeriodId.periodUid));
        } else {
            // Only the latest holder created before readiness is remembered; an earlier pending
            // one is replaced.
            this.pendingPeriod = holder;
            if (!this.prepared) {
                this.prepared = true;
                prepareChildSource();
            }
        }
        return holder;
    }

    /**
     * Requires pendingPeriod to be non-null, which both callers check first. Returns false,
     * leaving the position alone, when the period uid is not in the current timeline.
     */
    public final boolean updatePeriodPosition(long positionUs) {
        MediaPeriodHolder mediaPeriodHolder = this.pendingPeriod;
        int indexOfPeriod = this.timeline.getIndexOfPeriod(mediaPeriodHolder.id.periodUid);
        if (indexOfPeriod == -1) {
            return false;
        }
        TimelineHolder timelineHolder = this.timeline;
        Period period = this.period;
        timelineHolder.getPeriod(indexOfPeriod, period, false);
        long durationUs = period.durationUs;
        // keep the position strictly inside a known duration
        mediaPeriodHolder.positionUs = (durationUs == -9223372036854775807L || positionUs < durationUs) ? positionUs : Math.max(0, durationUs - 1);
        return true;
    }

    @Override 
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        MediaPeriodHolder mediaPeriodHolder = (MediaPeriodHolder) mediaPeriod;
        if (mediaPeriodHolder.mediaPeriod != null) {
            MediaItem mediaItem = mediaPeriodHolder.mediaItem;
            // getClass throws NullPointerException here if the holder has no media item.
            mediaItem.getClass();
            mediaItem.releasePeriod(mediaPeriodHolder.mediaPeriod);
        }
        // The comparison is by identity, so releasing any other holder leaves pendingPeriod set.
        if (mediaPeriod == this.pendingPeriod) {
            this.pendingPeriod = null;
        }
    }

    @Override 
    public final void resetState() {
        // timeline and hasInitialTimeline are kept, so after a reset the next timeline keeps the
        // old holder ids.
        this.timelineReady = false;
        this.prepared = false;
        super.resetState();
    }

    @Override 
    public final void updateSourceData(MediaItem2 mediaItem) {
        TimelineHolder timelineHolder;
        if (this.hasInitialTimeline) {
            timelineHolder = this.timeline;
            Timeline timeline = timelineHolder.timeline;
            // An existing WindowTimeline is unwrapped first so wrappers do not nest; the window
            // and period ids carry over.
            WindowTimeline windowTimeline = timeline instanceof WindowTimeline ? new WindowTimeline(((WindowTimeline) timeline).timeline, mediaItem) : new WindowTimeline(timeline, mediaItem);
            timelineHolder = new TimelineHolder(windowTimeline, timelineHolder.window, timelineHolder.periodId);
        } else {
            timelineHolder = new TimelineHolder(new PlaceholderTimeline(mediaItem), TimelineWindow.PLACEHOLDER_WINDOW, TimelineHolder.PLACEHOLDER_UID);
        }
        this.timeline = timelineHolder;
        // The new item data is also applied to the wrapped item.
        this.mediaItem.applyMediaItem(mediaItem);
    }

    @Override 
    public final MediaPeriodId resolvePeriodId(MediaPeriodId mediaPeriodId) {
        Object periodUid = mediaPeriodId.periodUid;
        Object maskedUid = this.timeline.periodId;
        // The inverse of createPeriod: the recorded real uid is reported as the placeholder uid,
        // and any other uid is unchanged.
        return mediaPeriodId.withPeriodUid((maskedUid == null || !maskedUid.equals(periodUid)) ? periodUid : TimelineHolder.PLACEHOLDER_UID);
    }

    @Override 
    public final void onTimelineChanged(Timeline timeline) {
        MediaPeriodId mediaPeriodId;
        // Later timelines keep the recorded ids and only re-clamp the pending period's position;
        // no period id is rewritten.
        if (this.timelineReady) {
            TimelineHolder timelineHolder = this.timeline;
            this.timeline = new TimelineHolder(timeline, timelineHolder.window, timelineHolder.periodId);
            MediaPeriodHolder mediaPeriodHolder = this.pendingPeriod;
            if (mediaPeriodHolder != null) {
                updatePeriodPosition(mediaPeriodHolder.positionUs);
            }
            mediaPeriodId = null;
        } else if (timeline.isEmpty()) {
            TimelineHolder timelineHolder;
            if (this.hasInitialTimeline) {
                TimelineHolder previous = this.timeline;
                timelineHolder = new TimelineHolder(timeline, previous.window, previous.periodId);
            } else {
                Object window = TimelineWindow.PLACEHOLDER_WINDOW;
                Object periodId = TimelineHolder.PLACEHOLDER_UID;
                timelineHolder = new TimelineHolder(timeline, window, periodId);
            }
            this.timeline = timelineHolder;
            mediaPeriodId = null;
        } else {
            TimelineWindow timelineWindow = this.window;
            // On the first non-empty timeline, the default position of window 0 is the starting
            // point.
            timeline.getWindow(0, timelineWindow);
            long positionUs = timelineWindow.defaultPositionUs;
            Object windowUid = timelineWindow.uid;
            MediaPeriodHolder mediaPeriodHolder = this.pendingPeriod;
            if (mediaPeriodHolder != null) {
                long windowOffsetUs = mediaPeriodHolder.windowOffsetUs;
                TimelineHolder timelineHolder = this.timeline;
                Period period = this.period;
                timelineHolder.getPeriodByUid(mediaPeriodHolder.id.periodUid, period);
                // The pending period's position in the window is its period offset plus the
                // holder's window offset, compared with the default position of the
                // still-installed old timeline.
                long periodPositionUs = period.positionInWindowUs + windowOffsetUs;
                this.timeline.getWindow(0, timelineWindow, 0);
                // a pending period still at the old default position follows the new default
                positionUs = periodPositionUs == timelineWindow.defaultPositionUs ? positionUs : periodPositionUs;
            }
            Period scratchPeriod = this.period;
            // Resolves positionUs in window 0 to a period uid and a position inside that period.
            Pair periodPosition = timeline.getPeriodPosition(this.window, scratchPeriod, 0, positionUs);
            Object periodUid = periodPosition.first;
            long periodStartUs = ((Long) periodPosition.second).longValue();
            TimelineHolder timelineHolder;
            if (this.hasInitialTimeline) {
                TimelineHolder previous = this.timeline;
                timelineHolder = new TimelineHolder(timeline, previous.window, previous.periodId);
            } else {
                // Without an initial timeline, the real window and period uids are recorded, so
                // placeholder ids map to them from now on.
                timelineHolder = new TimelineHolder(timeline, windowUid, periodUid);
            }
            this.timeline = timelineHolder;
            MediaPeriodHolder pending = this.pendingPeriod;
            // Nothing is rewritten when there is no pending period or its uid is not in the new
            // timeline.
            if (pending == null || !updatePeriodPosition(periodStartUs)) {
                mediaPeriodId = null;
            } else {
                MediaPeriodId pendingId = pending.id;
                Object pendingUid = pendingId.periodUid;
                // A pending placeholder uid is replaced with the real period uid.
                mediaPeriodId = pendingId.withPeriodUid((this.timeline.periodId == null || !pendingUid.equals(TimelineHolder.PLACEHOLDER_UID)) ? pendingUid : this.timeline.periodId);
            }
        }
        // Set before publishing, so later createPeriod calls resolve period ids directly instead
        // of deferring.
        this.timelineReady = true;
        this.hasInitialTimeline = true;
        refreshSourceInfo(this.timeline);
        if (mediaPeriodId != null) {
            MediaPeriodHolder periodHolder = this.pendingPeriod;
            periodHolder.getClass();
            // The pending holder's id is updated only after refreshSourceInfo has run.
            periodHolder.setPeriodId(mediaPeriodId);
        }
    }
}
