package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The structure of the media the player plays (media3 Timeline): windows, each spanning one or
 * more periods. {@link #windows} lists the windows a timeline built by the player holds.
 */
public abstract class Timeline {
    public static final Timeline EMPTY = new TimelineWrapper(new Timeline[0]);

    public final List<TimelineWindow> windows = new ArrayList<>();

    public abstract int getWindowCount();

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window) {
        return getWindow(windowIndex, window, 0);
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    /** The period holding the given window position, and the position within that period. */
    public final Pair<Object, Long> getPeriodPosition(TimelineWindow window, Period period, int windowIndex, long windowPositionUs) {
        getWindow(windowIndex, window, 0);
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = window.defaultPositionUs;
        }
        int periodIndex = window.firstPeriodIndex;
        getPeriod(periodIndex, period, true);
        long periodPositionUs = window.positionInFirstPeriodUs + windowPositionUs;
        while (periodIndex < window.lastPeriodIndex && period.durationUs != -9223372036854775807L
                && periodPositionUs >= period.durationUs) {
            periodPositionUs -= period.durationUs;
            getPeriod(++periodIndex, period, true);
        }
        return Pair.create(period.uid, periodPositionUs);
    }
}
