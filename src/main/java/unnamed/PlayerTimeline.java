package unnamed;

/**
 * The player's timeline: getWindowCount() the window count, getWindow() fills a window,
 * getPeriod() fills a period, isEmpty() whether it is empty; EMPTY is the empty timeline.
 */
public abstract class PlayerTimeline {
    public static final PlayerTimeline EMPTY = new PlayerTimeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public PlayerTimelineWindow getWindow(int index, PlayerTimelineWindow window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public PlayerTimelinePeriod getPeriod(int index, PlayerTimelinePeriod period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }
    };

    public abstract int getWindowCount();

    public abstract PlayerTimelineWindow getWindow(int index, PlayerTimelineWindow window, long defaultPositionProjectionUs);

    public abstract PlayerTimelinePeriod getPeriod(int index, PlayerTimelinePeriod period, boolean setIds);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
