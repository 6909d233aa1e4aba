/*
 * Message type holding five long fields and one int, with the same numbered dispatch as the other
 * message types. Request numbers 1, 3, 4, 5 and 6 return the initialized flag, the schema object,
 * a new instance, a builder and the shared default. Unlike ProgressMessage, its schema array
 * carries no enum verifiers. Any other request throws.
 */
package unnamed;

public final class StatsMessage extends BaseProtoMessage {
    private long elapsedMillis;
    private long startTime;
    private long bytesIn;
    private long endTime;
    private long bytesOut;
    private int version;
    private static final StatsMessage DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(final int n, final BaseProtoMessage baseProtoMessage) {
        int ordinal = n - 1;
        switch (ordinal) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoRawMessage(StatsMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "" });
            case 3:
                return new StatsMessage();
            case 4:
                return new MessageBuilder(StatsMessage.DEFAULT_INSTANCE);
            case 5:
                return StatsMessage.DEFAULT_INSTANCE;
            case 6:
                break;
        }
        throw null;
    }

    static {
        // Registers the default instance under this class when the class loads.
        DEFAULT_INSTANCE = new StatsMessage();
        BaseProtoMessage.registerDefaultInstance(StatsMessage.class, StatsMessage.DEFAULT_INSTANCE);
    }
}
