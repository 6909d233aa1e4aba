package unnamed;

/** The player's access to casting: the cast context and its session manager. */
public final class CastHelper {
    public final CastRuntime castContext;
    public final CastSessionManager sessionManager;

    public CastHelper(CastRuntime castContext) {
        this.castContext = castContext;
        this.sessionManager = castContext.sessionManager;
    }
}
