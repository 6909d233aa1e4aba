package unnamed;

/** Owns the cast session in progress; no cast device is reachable here, so none starts. */
public final class CastSessionManager {
    public ActiveCastSession currentSession;

    /** Ends the session, if any; stopCasting also stops the receiver application. */
    public final void endCurrentSession(boolean stopCasting) {
        currentSession = null;
    }
}
