/*
 * Handles the results of two queue fetches for a SessionTracker: type 0 for item ids and any other
 * type for items. Both paths log a warning when status.h is nonzero and clear the matching request
 * field on the owner, whether or not the fetch failed. While the queue still has entries, they
 * also reschedule the fetch task.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.Status;

public final class QueueFetchCallback implements ResultCallback6 {
    public final int resultType;
    public final SessionTracker owner;

    public QueueFetchCallback(SessionTracker tracker, int type) {
        resultType = type;
        owner = tracker;
    }

    @Override
    public final void onResult(ResultData result) {
        int resultType = this.resultType;
        SessionTracker owner = this.owner;
        ResultData queueResult = (QueueResult) result;
        Status status;
        String message;
        Object[] args;
        switch (resultType) {
            case 0: {
                status = queueResult.getStatus();
                int statusCode = status.h;
                // An error is only logged; processing then continues exactly as on success.
                if (statusCode != 0) {
                    ClassTagLogger logger = owner.logger;
                    message = "Error fetching queue item ids, statusCode=" + statusCode + ", statusMessage=" + status.i;
                    args = new Object[0];
                    Log.w(logger.tag, logger.format(message, args));
                }
                // Cleared in both outcomes, which frees the owner's itemIdsRequest slot.
                owner.itemIdsRequest = null;
                if (!owner.queue.isEmpty()) {
                    Handler handler = owner.handler;
                    ScheduledTask task = owner.fetchTask;
                    // Removing pending posts of fetchTask before posting keeps at most one delayed
                    // run queued from here, 500 ms out.
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 500L);
                }
                return;
            }
            default: {
                status = queueResult.getStatus();
                int statusCode = status.h;
                if (statusCode != 0) {
                    ClassTagLogger logger = owner.logger;
                    message = "Error fetching queue items, statusCode=" + statusCode + ", statusMessage=" + status.i;
                    args = new Object[0];
                    Log.w(logger.tag, logger.format(message, args));
                }
                // Same handling for the items request, except that itemsRequest is cleared
                // instead.
                owner.itemsRequest = null;
                if (!owner.queue.isEmpty()) {
                    Handler handler = owner.handler;
                    ScheduledTask task = owner.fetchTask;
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 500L);
                }
                return;
            }
        }
    }
}
