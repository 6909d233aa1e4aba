package unnamed;

/** The event code a batch of messages is logged under. */
public final class EventContext {
    public final int eventCode;

    public EventContext(int eventCode) {
        this.eventCode = eventCode;
    }
}
