package unnamed;

/** A keyset kept in the app's preferences, read through its handle. */
public final class KeysetStore {
    public ValueBundle handle;

    public synchronized ValueBundle getHandle() {
        return handle;
    }
}
