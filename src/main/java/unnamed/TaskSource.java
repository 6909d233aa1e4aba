/*
 * Completes the Event held in task with either a result or an exception, then calls the event's
 * listener. The set methods call ensureNotDone inside the lock. The try methods return without
 * notifying when done is already set, so only the first try call reaches the listener.
 */
package unnamed;

public final class TaskSource {
    public final Event task = new Event();

    public final void setException(Exception e) {
        Event t = this.task;
        // done and the value are written under t.lock, and onComplete runs only after the lock is
        // released.
        synchronized (t.lock) {
            t.ensureNotDone();
            t.done = true;
            t.exception = e;
        }
        ((CompletionListener) t.listener).onComplete(t);
    }

    public final void setResult(Object result) {
        Event t = this.task;
        synchronized (t.lock) {
            t.ensureNotDone();
            t.done = true;
            t.result = result;
        }
        ((CompletionListener) t.listener).onComplete(t);
    }

    public final void trySetException(Exception e) {
        Event t = this.task;
        WidgetFactory.checkNotNull(e, "Exception must not be null");
        synchronized (t.lock) {
            if (t.done) {
                return;
            }
            t.done = true;
            t.exception = e;
        }
        ((CompletionListener) t.listener).onComplete(t);
    }

    public final void trySetResult(Boolean result) {
        Event t = this.task;
        synchronized (t.lock) {
            if (t.done) {
                return;
            }
            t.done = true;
            t.result = result;
        }
        ((CompletionListener) t.listener).onComplete(t);
    }
}
