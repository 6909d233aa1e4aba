/*
 * Message type with a bit field, four boolean flags, an index, a count and one more flag. A static
 * block registers one shared default instance, and dynamicMethod answers integer mode requests
 * using it.
 */
package unnamed;

public final class StreamSettings extends GeneratedMessageBase {
    private static final StreamSettings defaultInstance;
    private int bitField;
    private boolean active;
    private boolean hasTimeout;
    private boolean enabled;
    private boolean paused;
    private int index;
    private int count;
    private boolean flag;

    static {
        StreamSettings settings = new StreamSettings();
        defaultInstance = settings;
        GeneratedMessageBase.registerDefaultInstance(StreamSettings.class, settings);
    }

    @Override
    public final Object dynamicMethod(int code, GeneratedMessageBase old) {
        // Mode 1 returns byte 1, and mode 3 returns a ProtoRawMessage whose array lists
        // STREAM_SETTING_VALUES twice. Mode 4 returns a fresh instance, 5 a MessageBuilder and 6
        // the default. Other modes, including 2, throw a NullPointerException.
        int i = code - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new ProtoRawMessage(defaultInstance, "", new Object[]{"", "", "", "", "", "", EnumType.STREAM_SETTING_VALUES, "", EnumType.STREAM_SETTING_VALUES, ""});
        }
        if (i == 3) {
            return new StreamSettings();
        }
        if (i != 4) {
            if (i == 5) {
                return defaultInstance;
            }
            throw null;
        }
        return new MessageBuilder(defaultInstance);
    }

}
