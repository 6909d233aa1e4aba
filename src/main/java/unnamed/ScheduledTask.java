/*
 * Runs one of two timer jobs chosen by type. Type 0 flushes a SyncTask's pending ids and reposts
 * itself; any other type sends a SessionTracker's queued ids as one request.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayDeque;
import java.util.TimerTask;

public final class ScheduledTask extends TimerTask {
    public final int type;
    public final Object payload;

    public ScheduledTask(final int type, final Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final SyncTask syncTask = (SyncTask) this.payload;
                final ApiClient client = syncTask.client;
                client.flushIds(syncTask.pending);
                // Posting this same task again after delayMs makes it run repeatedly, once per
                // delay, for as long as the handler keeps running it.
                client.handler.postDelayed((Runnable) this, syncTask.delayMs);
                return;
            }
            default:
            {
                final SessionTracker sessionTracker = (SessionTracker) this.payload;
                final ArrayDeque queue = sessionTracker.queue;
                // Sends only when ids are queued, no request is held in itemsRequest, and
                // startTimeMs is set.
                if (!queue.isEmpty() && sessionTracker.itemsRequest == null && sessionTracker.startTimeMs != 0L) {
                    final ApiClient client = sessionTracker.client;
                    final int[] ids = Ints.toArray(queue);
                    ThreadChecks.checkMainThread();
                    BasePendingResult result;
                    if (!client.isConnected()) {
                        // A disconnected client gets ApiClient.immediateResult instead of an
                        // enqueued call, so the same callback path runs either way.
                        result = ApiClient.immediateResult();
                    } else {
                        ApiCallTask task = new ApiCallTask(client, ids, 1);
                        ApiClient.enqueue(task);
                        result = task;
                    }
                    // While this request is held, the condition above makes later runs skip
                    // sending.
                    sessionTracker.itemsRequest = result;
                    result.g(new QueueFetchCallback(sessionTracker, 1));
                    queue.clear();
                }
                return;
            }
        }
    }
}
