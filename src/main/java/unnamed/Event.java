package unnamed;

/**
 * A task's outcome: done with a result or an exception. Its listeners wait in a queue that runs
 * once the task is done.
 */
public final class Event {
    public final Object lock = new Object();
    public boolean done;
    public Object result;
    public Exception exception;
    public final ListenerQueue listener = new ListenerQueue();

    public final void ensureNotDone() {
        if (done) throw new IllegalStateException("Task is already complete");
    }

    /** Adds a listener that runs on the completing thread, at once if the task is done. */
    public final void addListener(CompletionListener completionListener) {
        listener.add(new ExecutorListener(Runnable::run, completionListener));
        dispatch();
    }

    /** Runs the waiting listeners if the task is done. */
    public final void dispatch() {
        synchronized (lock) {
            if (!done) return;
        }
        listener.onComplete(this);
    }
}
