package unnamed;

/** Timeouts of a Vault copy lookup: a hint after the first, giving up after the second. */
public final class RemoteConfig {
    public static final RemoteConfig INSTANCE = new RemoteConfig(8000L, 20000L);
    public final long firstTimeoutMs;
    public final long secondTimeoutMs;

    public RemoteConfig(long firstTimeoutMs, long secondTimeoutMs) {
        this.firstTimeoutMs = firstTimeoutMs;
        this.secondTimeoutMs = secondTimeoutMs;
    }
}
