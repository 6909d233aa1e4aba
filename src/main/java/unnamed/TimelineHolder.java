package unnamed;

/**
 * Masks a source's timeline (media3 MaskingTimeline): the real window and period uids recorded
 * in {@link #window} and {@link #periodId} are shown as the placeholder uids, so periods created
 * against the placeholder timeline stay valid.
 */
public final class TimelineHolder extends ForwardingTimeline {
    public static final Object PLACEHOLDER_UID = new Object();

    public final Object window;
    public final Object periodId;

    public TimelineHolder(Timeline timeline, Object window, Object periodId) {
        super(timeline);
        this.window = window;
        this.periodId = periodId;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        if (window.uid != null && window.uid.equals(this.window)) {
            window.uid = TimelineWindow.PLACEHOLDER_WINDOW;
        }
        return window;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        this.timeline.getPeriod(periodIndex, period, setIds);
        if (setIds && period.uid != null && period.uid.equals(this.periodId)) {
            period.uid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (PLACEHOLDER_UID.equals(uid) && this.periodId != null) {
            uid = this.periodId;
        }
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        Object uid = this.timeline.getUidOfPeriod(periodIndex);
        return uid != null && uid.equals(this.periodId) ? PLACEHOLDER_UID : uid;
    }
}
