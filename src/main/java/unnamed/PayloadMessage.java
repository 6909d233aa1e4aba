/*
 * Protobuf-style message with five int fields; dispatchMethod answers schema requests by number,
 * and the single default instance is registered with the base class when the class loads.
 */
package unnamed;

public final class PayloadMessage extends BaseProtoMessage {

    private static final PayloadMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;

    public PayloadMessage() {
    }

    @Override
    public final Object dispatchMethod(int method, BaseProtoMessage arg) {
        // Method 1 returns byte 1, 3 the raw schema built on DEFAULT_INSTANCE, 4 a new empty
        // message, 5 a builder and 6 the default; 2 and all other values throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                String str = "";
                EnumType enumType = EnumType.VERIFIER;
                return new ProtoRawMessage(PayloadMessage.DEFAULT_INSTANCE, str, new Object[]{str, str, str, str, enumType, str});
            case 3:
                return new PayloadMessage();
            case 4:
                return new PayloadBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        PayloadMessage builder = new PayloadMessage();
        DEFAULT_INSTANCE = builder;
        BaseProtoMessage.registerDefaultInstance(PayloadMessage.class, builder);
    }
}
