/*
 * Message type with a count and a kind, each marked in its own bit of bitField when set, and one
 * default instance built and registered at class load. dynamicMethod serves requests by index:
 * fresh instances, builders, the default instance and a raw descriptor.
 */
package unnamed;

public final class CounterMessage extends BaseProtoMessage {
    private static final CounterMessage DEFAULT_INSTANCE;
    private int bitField;
    private int count;
    private int kind;

    public static ProtoSubclassOne newBuilder() {
        return (ProtoSubclassOne) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCount(CounterMessage msg, int count) {
        msg.bitField |= 2;
        msg.count = count;
    }

    public static void setKind(CounterMessage msg, int value) {
        // Stores one less than the given value and sets bit 1, so setKind(msg, 3) stores 2.
        msg.kind = value - 1;
        msg.bitField |= 1;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseProtoMessage protoMessage) {
        // The index is methodToInvoke minus one; index 1 and any index outside 0 to 5 throw.
        int index = methodToInvoke - 1;
        switch(index) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", CounterKind.VERIFIER, ""};
                return new ProtoRawMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new CounterMessage();
            case 4:
                return new ProtoSubclassOne(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        CounterMessage protoMessage = new CounterMessage();
        DEFAULT_INSTANCE = protoMessage;
        BaseProtoMessage.registerDefaultInstance(CounterMessage.class, protoMessage);
    }
}
