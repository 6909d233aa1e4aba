/*
 * A protobuf-lite style message for the connections of one type made during a cast session: the
 * type, how many there were, and start and end offsets. The static block registers its default
 * instance, which newBuilder builds from, and the static setters assign each field directly on a
 * given message.
 */
package unnamed;

/** The connections of one type made during a cast session. */
public final class ConnectionProto extends GeneratedMessageBase {
    private static final ConnectionProto DEFAULT_INSTANCE = new ConnectionProto();
    private int type;
    private int count;
    private int startOffset;
    private int endOffset;

    static {
        registerDefaultInstance(ConnectionProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setType(ConnectionProto message, int value) {
        message.type = value;
    }

    public static void setCount(ConnectionProto message, int value) {
        message.count = value;
    }

    public static void setStartOffset(ConnectionProto message, int value) {
        message.startOffset = value;
    }

    public static void setEndOffset(ConnectionProto message, int value) {
        message.endOffset = value;
    }
}
