package unnamed;

/** A result handed back on the main thread: onResult with the value, close when it failed. */
public interface Provider2 {
    void onResult(Object value);

    default void onFailure() {
    }

    default void close() {
    }

    default Object get() {
        return null;
    }
}
