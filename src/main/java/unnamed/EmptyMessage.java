/*
 * Message type whose one default instance is created and registered at class load; dynamicMethod
 * serves requests by index with the default instance, new instances, EmptyMessageBuilder builders
 * and a raw descriptor whose object array carries EnumType.DEFAULT_VALUE.
 */
package unnamed;

public final class EmptyMessage extends BaseProtoMessage {
    private static final EmptyMessage DEFAULT_INSTANCE;
    private int bitField;
    private int count;
    private int kind;

    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseProtoMessage protoMessage) {
        // methodToInvoke 1 maps to index 0, which returns the byte 1; index 1 and indices beyond 5
        // throw.
        int index = methodToInvoke - 1;
        switch(index) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", EnumType.DEFAULT_VALUE, ""};
                return new ProtoRawMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new EmptyMessage();
            case 4:
                return new EmptyMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        EmptyMessage protoMessage = new EmptyMessage();
         DEFAULT_INSTANCE = protoMessage;
        BaseProtoMessage.registerDefaultInstance(EmptyMessage.class, protoMessage);
    }
}
