/*
 * A cast session event message with one shared default instance, registered with the message base
 * when the class loads. newBuilder derives builders from that instance. The static setters write
 * each field straight into the message they are given.
 */
package unnamed;

/** A cast session event: its type, offsets from the session start, code and outcome. */
public final class EventProto extends GeneratedMessageBase {
    private static final EventProto DEFAULT_INSTANCE = new EventProto();
    private int type;
    private int startOffset;
    private int endOffset;
    private int code;
    private boolean success;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned here
        // and registration never sees null.
        registerDefaultInstance(EventProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        // The cast assumes createBuilder returns a ProtoBuilder for this message type.
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setType(EventProto message, int value) {
        message.type = value;
    }

    public static void setStartOffset(EventProto message, int value) {
        message.startOffset = value;
    }

    public static void setEndOffset(EventProto message, int value) {
        message.endOffset = value;
    }

    public static void setCode(EventProto message, int value) {
        message.code = value;
    }

    public static void setSuccess(EventProto message, boolean value) {
        message.success = value;
    }
}
