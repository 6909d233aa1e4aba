package unnamed;

/** The cast context: its options and session manager. */
public final class CastRuntime {
    public final ConfigHolder options;
    public final CastSessionManager sessionManager = new CastSessionManager();

    public CastRuntime(ConfigHolder options) {
        this.options = options;
    }
}
