/*
 * Registers a default ProfileMessage when the class loads; dynamicMethod answers codes 1 and 3 to
 * 6 with a marker byte, a ProtoRawMessage description, a new instance, a ProfileMessageBuilder or
 * that default.
 */
package unnamed;

public final class ProfileMessage extends BaseProtoMessage {
    private int bitField0;
    private int bitField1;
    private int bitField2;
    private int bitField3;
    private static final ProfileMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ProfileMessage();
        BaseProtoMessage.registerDefaultInstance(ProfileMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, BaseProtoMessage info) {
        // Code 2 and any code outside 1 to 6 reach throw null, which raises a
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ProtoRawMessage(
                    DEFAULT_INSTANCE, "", new Object[]{"", "", Brand.BRAND_18, "", ""});
            case 3:
                return new ProfileMessage();
            case 4:
                return new ProfileMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
