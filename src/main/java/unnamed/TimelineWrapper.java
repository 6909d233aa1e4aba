/*
 * Concatenates child timelines into one, with window and period indices running through the
 * children in order. Each lookup walks the children and subtracts each child's count until the
 * index falls inside one. A window gets period indices shifted by the periods of earlier children,
 * and a period gets its window index shifted the same way. Period uids become (child index, child
 * uid) pairs, which getIndexOfPeriod unpacks. The constructor copies every window into the
 * inherited windows list.
 */
package unnamed;

import android.util.Pair;

/**
 * The player's playlist timeline: the timelines of its items one after another. A period uid is
 * the pair (item index, the item's period uid).
 */
public final class TimelineWrapper extends Timeline {
    public final Timeline[] children;

    public TimelineWrapper(Timeline[] children) {
        this.children = children;
        // children must be assigned before this loop because getWindowCount reads them, and the
        // count is recomputed on every pass.
        for (int i = 0; i < getWindowCount(); i++) {
            windows.add(getWindow(i, new TimelineWindow(), 0));
        }
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (Timeline child : children) {
            count += child.getWindowCount();
        }
        return count;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        int firstPeriod = 0;
        for (Timeline child : children) {
            if (windowIndex < child.getWindowCount()) {
                child.getWindow(windowIndex, window, defaultPositionProjectionUs);
                // Example: with children of 2 and 3 periods, a window of the second child spanning
                // periods 0..2 becomes 2..4.
                window.firstPeriodIndex += firstPeriod;
                window.lastPeriodIndex += firstPeriod;
                return window;
            }
            windowIndex -= child.getWindowCount();
            firstPeriod += child.getPeriodCount();
        }
        // An index at or past the total window count falls through every child to here.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (Timeline child : children) {
            count += child.getPeriodCount();
        }
        return count;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int firstWindow = 0;
        for (int i = 0; i < children.length; i++) {
            Timeline child = children[i];
            if (periodIndex < child.getPeriodCount()) {
                child.getPeriod(periodIndex, period, setIds);
                period.windowIndex += firstWindow;
                if (setIds) {
                    period.uid = Pair.create(i, period.uid);
                }
                return period;
            }
            periodIndex -= child.getPeriodCount();
            firstWindow += child.getWindowCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) uid;
        int first = 0;
        for (int i = 0; i < children.length; i++) {
            // A pair is resolved only when its first element equals a child's position, and a
            // child that does not know the inner uid yields -1.
            if (pair.first instanceof Integer && (Integer) pair.first == i) {
                int index = children[i].getIndexOfPeriod(pair.second);
                return index == -1 ? -1 : first + index;
            }
            first += children[i].getPeriodCount();
        }
        return -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return getPeriod(periodIndex, new Period(), true).uid;
    }
}
