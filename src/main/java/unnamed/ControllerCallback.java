/*
 * Handles the outcome of a settings load for a CallbackHolder. A failure is handed to the holder's
 * CallbackQueue. Success stores the repository and a new Account on the holder, then releases
 * every queued callback. The queue's lock, pending list, state and handler are shared with other
 * code, so the pending list is drained under the write lock and dispatched only after the lock is
 * released.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

/** Failure/settings callbacks wired to the queue/holder. */
public final class ControllerCallback extends Settings {
    public final CallbackHolder holder;
    public ControllerCallback(CallbackHolder h) { holder = h; }

    @Override
    public void onFailure(Throwable t) {
        ((CallbackQueue) holder.queue).deliverError(t);
    }

    @Override
    public void onSettingsReady(SettingsRepository r) {
        holder.settings = r;
        CallbackQueue queue;
        // API level 34 and later use ModernExecutors.create(); older devices use
        // TextNormalizer.createExecutor().
        holder.account = new Account((SettingsRepository) holder.settings,
            (queue = (CallbackQueue) holder.queue).baseUrl, queue.credentials,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                ? ModernExecutors.create() : TextNormalizer.createExecutor());
        CallbackQueue pendingQueue = (CallbackQueue) holder.queue;
        ArrayList list = new ArrayList<>();
        // Take the queued callbacks under the write lock, then dispatch them
        ((ReadWriteLock) pendingQueue.lock).writeLock().lock();
        try {
            pendingQueue.state = 1;
            list.addAll(pendingQueue.pending);
            pendingQueue.pending.clear();
        } finally {
            ((ReadWriteLock) pendingQueue.lock).writeLock().unlock();
        }
        pendingQueue.handler.post(new InitCallbackDispatcher(list, pendingQueue.state, null));
    }
}
