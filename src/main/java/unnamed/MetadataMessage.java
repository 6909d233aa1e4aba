/*
 * Protobuf message with a bitfield, a nested flags message and two int fields, whose behavior
 * comes from dispatchMethod and whose default instance is registered when the class loads.
 */
package unnamed;

public final class MetadataMessage extends BaseProtoMessage {
    private static final MetadataMessage DEFAULT_INSTANCE = new MetadataMessage();
    private int bitField0_;
    private FlagsMessage flags_;
    private int count_;
    private int payload_;

    static {
        BaseProtoMessage.registerDefaultInstance(MetadataMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int methodToDispatch, BaseProtoMessage arg) {
        // The selector is shifted down by one: 1 returns the byte 1, 3 a raw schema, 4 a new
        // instance, 5 a FrameworkStateWrapper2 around the default instance, 6 the default instance
        // itself.
        switch (methodToDispatch - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[6];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = CountTypeVerifier.INSTANCE;
                objects[4] = "";
                objects[5] = PayloadTypeVerifier.INSTANCE;
                return new ProtoRawMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new MetadataMessage();
            case 4:
                return new FrameworkStateWrapper2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        // Selector 2 and any value outside 1 to 6 reach here, and throw null raises
        // NullPointerException.
        throw null;
    }
}
