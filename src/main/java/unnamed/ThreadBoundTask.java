package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners bound to one thread (media3 ListenerSet): events are queued with dispatch and handed
 * to every listener by execute, on the thread the set belongs to.
 */
public final class ThreadBoundTask {
    public final Object thread;
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Callback> queued = new ArrayDeque<>();

    public ThreadBoundTask(Thread thread) {
        this.thread = thread;
    }

    public final void register(Object listener) {
        listeners.add(listener);
    }

    public final void dispatch(int eventFlag, Callback event) {
        queued.add(event);
        execute();
    }

    public final void execute() {
        while (!queued.isEmpty()) {
            Callback event = queued.poll();
            for (Object listener : listeners) {
                event.invoke(listener);
            }
        }
    }
}
