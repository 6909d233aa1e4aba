/*
 * Message type with four private fields whose dynamicMethod answers requests by number. The number
 * minus one selects the answer: 0 gives the initialized flag 1, 2 the schema object built over the
 * default instance, 3 a new instance, 4 a builder and 5 the shared default. Any other value
 * throws.
 */
package unnamed;

public final class ProgressMessage extends BaseProtoMessage {
    private int flags;
    private int count;
    private int status;
    private long timestamp;
    private static final ProgressMessage DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(final int n, final BaseProtoMessage baseProtoMessage) {
        int ordinal = n - 1;
        switch (ordinal) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema object's array includes two enum verifiers, which check the values of
                // two of the fields.
                return new ProtoRawMessage(ProgressMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", EnumVerifiers.progressKindVerifier, "", "", EnumVerifiers.progressStatusVerifier });
            case 3:
                return new ProgressMessage();
            case 4:
                return new MessageBuilder(ProgressMessage.DEFAULT_INSTANCE);
            case 5:
                return ProgressMessage.DEFAULT_INSTANCE;
            case 6:
                break;
        }
        throw null;
    }

    static {
        // The default instance is registered with BaseProtoMessage under this class when the class
        // loads.
        DEFAULT_INSTANCE = new ProgressMessage();
        BaseProtoMessage.registerDefaultInstance(ProgressMessage.class, ProgressMessage.DEFAULT_INSTANCE);
    }
}
