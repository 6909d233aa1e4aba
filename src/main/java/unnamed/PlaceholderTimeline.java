/*
 * Stands in for a timeline with exactly one window and one period, both of unset duration and both
 * tied to the given media item. getPeriod, getUidOfPeriod and getIndexOfPeriod agree on the shared
 * PLACEHOLDER_UID, so a period fetched with ids can be found again by its uid at index 0.
 */
package unnamed;

/** One dynamic window and period of unknown length, shown until the source reports a timeline. */
public final class PlaceholderTimeline extends Timeline {
    public final MediaItem2 mediaItem;

    public PlaceholderTimeline(MediaItem2 mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return window.set(TimelineWindow.PLACEHOLDER_WINDOW, mediaItem, 0, -9223372036854775807L, false, true, true, 0, 0);
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // Without setIds the period gets a null uid, which getIndexOfPeriod maps to -1 rather than
        // 0.
        Object uid = setIds ? TimelineHolder.PLACEHOLDER_UID : null;
        return period.set(0, uid, 0, -9223372036854775807L, 0, true);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Compares by reference, so only the shared PLACEHOLDER_UID object itself matches.
        return uid == TimelineHolder.PLACEHOLDER_UID ? 0 : -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return TimelineHolder.PLACEHOLDER_UID;
    }
}
