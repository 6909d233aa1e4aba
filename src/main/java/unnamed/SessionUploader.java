package unnamed;

/** Sends an app analytics session as a usage entry, then uploads what its sender holds. */
public final class SessionUploader {
    public AnalyticsSession session;
    public final EventEncoder encoder;
    public final EventSink sender;

    public SessionUploader(AnalyticsSession session, EventEncoder encoder, EventSink sender) {
        this.session = session;
        this.encoder = encoder;
        this.sender = sender;
    }

    public void flush() {
        new FlushTask(sender.envelope).flush();
    }
}
