/*
 * A protobuf-lite style message for one command sent to a cast receiver: its type, id, status, and
 * sent and completed offsets. The static block registers the default instance that newBuilder
 * builds from, and each static setter assigns one field on the message it is given.
 */
package unnamed;

/** A command sent to the receiver during a cast session. */
public final class CommandProto extends GeneratedMessageBase {
    private static final CommandProto DEFAULT_INSTANCE = new CommandProto();
    private int commandType;
    private int id;
    private int status;
    private int sentOffset;
    private int completedOffset;

    static {
        registerDefaultInstance(CommandProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The setters take the message as a parameter and store the value as given, with no range
     * check.
     */
    public static void setCommandType(CommandProto message, int value) {
        message.commandType = value;
    }

    public static void setId(CommandProto message, int value) {
        message.id = value;
    }

    public static void setStatus(CommandProto message, int value) {
        message.status = value;
    }

    public static void setSentOffset(CommandProto message, int value) {
        message.sentOffset = value;
    }

    public static void setCompletedOffset(CommandProto message, int value) {
        message.completedOffset = value;
    }
}
