package unnamed;

/** Which runtime a schema serves: the lite one or the full one. */
public final class MessageFlags {
    public static final MessageFlags LITE = new MessageFlags();
    public static final MessageFlags FULL = new MessageFlags();
}
