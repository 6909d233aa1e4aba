/*
 * Defines a message type with a presence bit field and two string fields, both of which start
 * empty. The static block creates and registers the default instance. newBuilder and
 * dispatchMethod both start from that instance. setStreamId is a static setter that marks the
 * field as present through the flags.
 */
package unnamed;

public final class ProtoSettings extends BaseProtoMessage {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int flags;
    private String streamId;
    private String streamUrl;

    static {
        ProtoSettings message = new ProtoSettings();
        DEFAULT_INSTANCE = message;
        BaseProtoMessage.registerDefaultInstance(ProtoSettings.class, message);
    }

    public ProtoSettings() {
        this.streamId = "";
        this.streamUrl = "";
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStreamId(ProtoSettings msg, String id) {
        // id.getClass() makes a null id throw NullPointerException before any field changes.
        id.getClass();
        // Bit 1 of flags records that streamId has been set. Other bits are left unchanged.
        msg.flags |= 1;
        msg.streamId = id;
    }

    @Override
    public final Object dispatchMethod(int code, BaseProtoMessage param) {
        // The switch uses code minus 1, so codes 1, 3, 4, 5 and 6 are handled. Code 2 and every
        // other code throw NullPointerException through throw null.
        switch (code - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", ""};
                return new ProtoRawMessage(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new ProtoSettings();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
