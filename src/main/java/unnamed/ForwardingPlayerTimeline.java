package unnamed;

/** A timeline that shows another one (timeline); subclasses change what they need. */
public class ForwardingPlayerTimeline extends PlayerTimeline {
    public final PlayerTimeline timeline;

    public ForwardingPlayerTimeline(PlayerTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getWindowCount() {
        return timeline.getWindowCount();
    }

    @Override
    public PlayerTimelineWindow getWindow(int index, PlayerTimelineWindow window, long defaultPositionProjectionUs) {
        return timeline.getWindow(index, window, defaultPositionProjectionUs);
    }

    @Override
    public PlayerTimelinePeriod getPeriod(int index, PlayerTimelinePeriod period, boolean setIds) {
        return timeline.getPeriod(index, period, setIds);
    }
}
