package unnamed;

import java.util.ArrayList;

/** Ids waiting to be sent on a client, flushed every delayMs by ScheduledTask kind 0. */
public final class SyncTask {
    public final ApiClient client;
    public final long delayMs;
    public final ArrayList pending = new ArrayList();

    public SyncTask(ApiClient client, long delayMs) {
        this.client = client;
        this.delayMs = delayMs;
    }
}
