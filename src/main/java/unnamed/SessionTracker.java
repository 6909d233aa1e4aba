package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayDeque;

/**
 * Tracks a cast session's media queue: item ids queued for fetching (queue), the requests in
 * flight (itemIdsRequest, itemsRequest; a new batch waits while one is set) and the task that sends
 * the next batch.
 */
public final class SessionTracker {
    public final ApiClient client;
    public final ClassTagLogger logger = new ClassTagLogger("MediaQueue", null);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayDeque queue = new ArrayDeque();
    public final ScheduledTask fetchTask = new ScheduledTask(1, this);
    public BasePendingResult itemIdsRequest;
    public BasePendingResult itemsRequest;
    public long startTimeMs;

    public SessionTracker(ApiClient client) {
        this.client = client;
    }
}
