/*
 * Message class with a shared default instance, registered in the static block. newMessage answers
 * a numbered request with a flag, schema data, a new or default instance, or a wrapper.
 */
package unnamed;

public final class ConfigProto2 extends GeneratedMessageBase {
    private static final ConfigProto2 DEFAULT_INSTANCE;
    private int count;
    private int limit;
    private int flags;

    static {
        ConfigProto2 defaultInstance = new ConfigProto2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConfigProto2.class, defaultInstance);
    }

    @Override
    public final Object newMessage(int methodId, GeneratedMessageBase other) {
        // Dispatches on methodId - 1. methodId 1 returns the byte 1 and methodId 6 returns
        // DEFAULT_INSTANCE. methodId 2 and any value outside 1 to 6 reach default and throw a
        // NullPointerException.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                    "",
                    "",
                    ""
                };
                return new ProtoRawMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigProto2();
            case 4:
                return new ProtoWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
