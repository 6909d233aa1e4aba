package unnamed;

/** A future's state: its value once set, its listeners and its waiting threads. */
public class FutureState {
    public volatile Object value;
    public volatile Listeners state;
    public volatile Waiter waiters;
}
