package unnamed;

import java.util.Comparator;

/** Orders sports games: those on now first, then the coming ones by start, then the finished ones, latest first. */
public final class TimeComparator implements Comparator {
    public final long now;

    public TimeComparator(long now) {
        this.now = now;
    }

    @Override
    public int compare(Object a, Object b) {
        GameEntry x = (GameEntry) a, y = (GameEntry) b;
        int byState = Integer.compare(state(x), state(y));
        if (byState != 0) return byState;
        return state(x) == 2 ? Long.compare(y.startTime, x.startTime) : Long.compare(x.startTime, y.startTime);
    }

    /** 0 on now, 1 coming, 2 finished. */
    private int state(GameEntry game) {
        if (game.startTime > now) return 1;
        return game.endTime > now ? 0 : 2;
    }
}
