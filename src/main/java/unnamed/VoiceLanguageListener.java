package unnamed;

/** An analytics event queued for a later send; this build keeps no event store, so it is dropped. */
public final class VoiceLanguageListener implements Runnable {
    public final ClientComponents components;
    public final EventEnvelope envelope;
    public final EventRecord record;
    public final int attempt;

    public VoiceLanguageListener(ClientComponents components, EventEnvelope envelope, EventRecord record, int attempt) {
        this.components = components;
        this.envelope = envelope;
        this.record = record;
        this.attempt = attempt;
    }

    @Override
    public void run() {
    }
}
