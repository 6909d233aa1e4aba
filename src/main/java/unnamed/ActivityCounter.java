package unnamed;

/** Counts the activity tasks still pending; MainThreadDispatcher kind 3 counts one down. */
public final class ActivityCounter {
    public int pendingCount;
}
