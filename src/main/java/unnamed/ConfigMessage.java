/*
 * Declares a message type whose shared default instance is built and registered with
 * BaseProtoMessage when the class loads. dynamicMethod answers numbered requests with a marker
 * byte, a ProtoRawMessage description built from that default, a fresh instance, a
 * ConfigMessageBuilder or the default itself.
 */
package unnamed;

public final class ConfigMessage extends BaseProtoMessage {
    private int bitField0;
    private int bitField1;
    private int bitField2;
    private int bitField3;
    private int bitField4;
    private IdList entries;
    private long timestamp;
    private ProtoSettings source;
    private static final ConfigMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        BaseProtoMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Starts entries as EmptyFieldList.EMPTY, so a new message never holds a null list.
     */
    public ConfigMessage() {
        entries = EmptyFieldList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method, BaseProtoMessage info) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ProtoRawMessage(
                    DEFAULT_INSTANCE, "",
                    new Object[]{"", "", "", Brand.BRAND_27, "", EnumVerifiers.MODE_VERIFIER,
                            "", Brand.BRAND_16, "", EnumVerifiers.STATUS_VERIFIER, "", "", ProtoSettings.class});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
