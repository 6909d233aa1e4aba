package unnamed;

/** Links a session callback to the record it reports into, until the record is sent. */
public final class CallbackLink {
    public CastRecord record;

    public CallbackLink(CastRecord record) {
        this.record = record;
    }
}
