package unnamed;

import java.util.UUID;

/** Owns the cast session in progress on the stand-in receiver and tells its listener when one starts or ends. */
public final class CastSessionManager {
    public ActiveCastSession currentSession;
    public RouteRegistry receiver;
    public Runnable listener;

    /** Starts a session on the receiver and hands it the stream's address and title. */
    public final void startSession(RouteRegistry receiver, String url, String title) {
        this.receiver = receiver;
        receiver.load(url, title);
        currentSession = new ActiveCastSession(UUID.randomUUID().toString());
        if (listener != null) listener.run();
    }

    /** Ends the session, if any; stopCasting also stops the receiver application. */
    public final void endCurrentSession(boolean stopCasting) {
        if (stopCasting && receiver != null) receiver.load(null, null);
        currentSession = null;
        if (listener != null) listener.run();
    }
}
