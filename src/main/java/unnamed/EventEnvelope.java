package unnamed;

/** Where events go: the name of the transport backend. */
public final class EventEnvelope {
    public final String backendName;

    public EventEnvelope(String backendName) {
        this.backendName = backendName;
    }
}
