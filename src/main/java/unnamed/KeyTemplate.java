/*
 * Holds a key size and a version as a message type. One default instance is registered when the
 * class loads, and builders, parsing and dynamicMethod all start from it. dynamicMethod answers
 * the base class's requests by number, and the parser it hands out is created once and then
 * shared.
 */
package unnamed;

public final class KeyTemplate extends ItemHolder {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static final KeyTemplate DEFAULT_INSTANCE = new KeyTemplate();
    // Field names are looked up by name through the message info below
    private int keySize_;
    private int version_;

    static {
        // Registering in the static initializer makes the default instance available to ItemHolder
        // before any parse or builder call.
        ItemHolder.registerDefaultInstance(KeyTemplate.class, DEFAULT_INSTANCE);
    }

    public static void setKeySize(KeyTemplate template, int keySize) {
        template.keySize_ = keySize;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyTemplate parseFrom(ByteSequence data, ProtoExtensionRegistry extensionRegistry) throws InvalidProtobufException {
        return (KeyTemplate) ItemHolder.parseFromInstance(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Kind 0 returns the byte 1, 1 returns null, 2 returns the field layout naming keySize_
        // then version_, 3 a new empty instance, 4 a builder on the default, 5 the default itself,
        // and 6 the shared parser.
        switch (PrefsUtil.getMethodKind(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new ProtoRawMessage(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case 3:
                return new KeyTemplate();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile PARSER is checked outside the lock and again inside it, so only one
                // parser is ever stored and later callers skip the lock.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (KeyTemplate.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any other kind goes to throwUnreachable; the null after it is returned only if
                // that call returns.
                KeyTemplateBuilder.throwUnreachable();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }
}
