/*
 * Holds a key's type URL, serialized value and material type as a protobuf-style message whose
 * fields are set through static setters and read through getters. The shared default instance is
 * registered with ItemHolder in the static block and backs newBuilder. dynamicMethod with code 3
 * supplies the field names in declaration order.
 */
package unnamed;

/** A key's data (Tink KeyData message): its type URL, serialized key and material type. */
public final class KeyDataMessage extends ItemHolder {
    private static final KeyDataMessage DEFAULT_INSTANCE = new KeyDataMessage();
    private String typeUrl_ = "";
    private ByteSequence value_ = ByteSequence.EMPTY;
    private int keyMaterialType_;

    static {
        ItemHolder.registerDefaultInstance(KeyDataMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTypeUrl(KeyDataMessage message, String typeUrl) {
        message.typeUrl_ = typeUrl;
    }

    public static void setValue(KeyDataMessage message, ArrayByteSequence value) {
        message.value_ = value;
    }

    public static void setKeyMaterialType(KeyDataMessage message, KeyMaterialKind kind) {
        // Stores the enum ordinal, which getFormat maps back through values(); for example,
        // SYMMETRIC is stored as 1.
        message.keyMaterialType_ = kind.ordinal();
    }

    public String getTypeUrl() {
        return typeUrl_;
    }

    public ByteSequence getValue() {
        return value_;
    }

    public KeyMaterialKind getFormat() {
        return KeyMaterialKind.values()[keyMaterialType_];
    }

    @Override
    public Object dynamicMethod(int method) {
        if (method == 3) return new ProtoRawMessage(BaseProtoMessage.getDefaultInstance(getClass()), "", new Object[]{"typeUrl_", "value_", "keyMaterialType_"});
        return super.dynamicMethod(method);
    }
}
