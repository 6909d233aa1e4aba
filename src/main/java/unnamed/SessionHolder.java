package unnamed;

public final class SessionHolder {
    public final Session session;
    public LogSink client;
    public boolean closed;

    public SessionHolder(Session session) {
        this.session = session;
    }

    /** Lets go of the session; later uses of this holder see it closed. */
    public final void close() {
        closed = true;
    }
}
