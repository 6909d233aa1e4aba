package unnamed;

/** A cast session in progress on a receiver. */
public final class ActiveCastSession {
    public final String sessionId;

    public ActiveCastSession(String sessionId) {
        this.sessionId = sessionId;
    }
}
