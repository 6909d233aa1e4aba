/*
 * Listeners added before completion wait in a deque, and completion drains them in the order they
 * were added.
 */
package unnamed;

import java.util.ArrayDeque;

/** A task's waiting listeners; completion runs and removes each once. */
public final class ListenerQueue implements CompletionListener {
    final ArrayDeque<ExecutorListener> queue = new ArrayDeque<>();

    public final synchronized void add(ExecutorListener listener) {
        queue.add(listener);
    }

    @Override
    public void onComplete(Event task) {
        while (true) {
            ExecutorListener next;
            // Only the poll holds the lock, so each listener runs unlocked and may call add; one
            // added during the drain still runs.
            synchronized (this) {
                next = queue.poll();
            }
            // The drain ends once the queue is empty.
            if (next == null) return;
            next.onComplete(task);
        }
    }
}
