package unnamed;

/** A thread waiting for a future's value, in the future's stack of waiters. */
public final class Waiter {
    public static final Waiter EMPTY = new Waiter(false);
    public static final Waiter TOMBSTONE = new Waiter(false);

    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter(boolean current) {
        if (current) thread = Thread.currentThread();
    }
}
