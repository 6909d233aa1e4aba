package unnamed;

/**
 * Counts down the tasks still running (DispatchRunnable2 kind 0 counts one); the source
 * completes when the count reaches zero, or fails on an extra count.
 */
public final class CountdownTimer {
    public final Object lock = new Object();
    public final TaskSource source;
    public long remaining;
    public boolean cancelled;

    public CountdownTimer(int count, TaskSource source) {
        this.remaining = count;
        this.source = source;
    }

    public final void finish() {
        source.setResult(null);
    }

    public final void fail(Exception error) {
        source.setException(error);
    }
}
