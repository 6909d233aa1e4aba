package unnamed;

/** A future's fields in the second copy of the future kit. */
public class AsyncValue {
    public volatile Object value;
    public volatile Listener listener;
    public volatile Waiter waiters;
}
