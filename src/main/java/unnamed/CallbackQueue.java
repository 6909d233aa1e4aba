/*
 * Collects callbacks that wait for a load behind a read-write lock. The shared state and list
 * change only under the write lock. Results are then handed to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Callbacks waiting for a load: state 0 loading, 1 loaded, 2 failed; they are told on the main thread. */
public final class CallbackQueue {
    public final Object lock = new ReentrantReadWriteLock();
    public final ArrayList<Object> pending = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int state;
    public Object baseUrl;
    public Object credentials;

    /**
     * Marks the load failed, takes a snapshot of the waiting callbacks and empties the list, all
     * under the write lock. It posts the snapshot, state and error to the main looper after
     * unlocking, so callbacks never run while the lock is held.
     */
    public void deliverError(Throwable t) {
        ArrayList<Object> list;
        ((ReadWriteLock) lock).writeLock().lock();
        try {
            state = 2;
            list = new ArrayList<>(pending);
            pending.clear();
        } finally {
            ((ReadWriteLock) lock).writeLock().unlock();
        }
        handler.post(new InitCallbackDispatcher(list, state, t));
    }
}
