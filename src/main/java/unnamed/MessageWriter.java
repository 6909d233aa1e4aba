package unnamed;

/** The writer a schema writes a message through: the coded output it wraps. */
public final class MessageWriter {
    public final ProtoOutput output;

    public MessageWriter(ProtoOutput output) {
        this.output = output;
    }
}
