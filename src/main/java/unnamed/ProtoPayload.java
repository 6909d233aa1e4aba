/*
 * Defines a message type whose single list field starts as the shared empty list. The static block
 * creates the default instance and registers it with BaseProtoMessage before any other use.
 * dispatchMethod answers numbered requests with the default instance, a new instance, a builder or
 * the raw message info built from a field-name array.
 */
package unnamed;

public final class ProtoPayload extends BaseProtoMessage {
    private static final ProtoPayload DEFAULT_INSTANCE;
    private IdList entries;

    static {
        ProtoPayload message = new ProtoPayload();
        DEFAULT_INSTANCE = message;
        BaseProtoMessage.registerDefaultInstance(ProtoPayload.class, message);
    }

    public ProtoPayload() {
        this.entries = EmptyFieldList.EMPTY;
    }

    @Override
    public final Object dispatchMethod(int code, BaseProtoMessage param) {
        // The switch uses code minus 1, so codes 1, 3, 4, 5 and 6 are handled. Code 2 and every
        // other code reach throw null, which raises NullPointerException.
        switch (code - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{""};
                return new ProtoRawMessage(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new ProtoPayload();
            case 4:
                return new ProtoPayloadBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
