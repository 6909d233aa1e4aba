package unnamed;

/**
 * A DRM session acquired ahead for a sample queue: the manager it came from (also its owner, whose
 * registrations list holds it), the event dispatcher and listener it reports to, and the session
 * once acquired.
 */
public final class ListenerRegistration {
    public SessionManager manager;
    public SessionManager owner;
    public Object dispatcher;
    public SessionListener listener;
    public Session session;
    public boolean released;
    public boolean removed;
}
