package unnamed;

/**
 * Carries a new state value to one side of an {@link UpdateQueue}: kind 0 sets the background
 * side's value, kind 1 the foreground side's.
 */
public final class SessionUpdate implements Runnable {
    public final UpdateQueue queue;
    public final Object value;
    public final int kind;

    public SessionUpdate(UpdateQueue queue, Object value, int kind) {
        this.queue = queue;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            queue.primaryValue = value;
        } else {
            queue.secondaryValue = value;
        }
    }
}
