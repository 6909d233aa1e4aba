/*
 * A proto message with an int state and offset. Its default instance is registered when the class
 * loads, which lets newBuilder build from it. The static setters write straight into the given
 * message.
 */
package unnamed;

/** A cast session's change of state. */
public final class StateChangeProto extends GeneratedMessageBase {
    private static final StateChangeProto DEFAULT_INSTANCE = new StateChangeProto();
    private int state;
    private int offset;

    static {
        registerDefaultInstance(StateChangeProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Mutates the message passed in; it does not return a copy.
     */
    public static void setState(StateChangeProto message, int value) {
        message.state = value;
    }

    public static void setOffset(StateChangeProto message, int value) {
        message.offset = value;
    }
}
