package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The connections of one type in a cast session: how many, the first and the last. */
public final class ConnectionStats {
    public final int type;
    public final long baseTime;
    public final AtomicInteger count = new AtomicInteger();
    public long startTime;
    public long endTime;

    public ConnectionStats(int type, long baseTime) {
        this.type = type;
        this.baseTime = baseTime;
    }
}
