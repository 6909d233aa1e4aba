/*
 * Message type holding a bit field, a channel id and a position. A static block registers one
 * shared default instance, and dynamicMethod answers integer mode requests using it.
 */
package unnamed;

public final class LiveStreamStatus extends GeneratedMessageBase {
    private static final LiveStreamStatus defaultInstance;
    private int bitField;
    private int channelId;
    private int position;

    static {
        LiveStreamStatus status = new LiveStreamStatus();
        defaultInstance = status;
        GeneratedMessageBase.registerDefaultInstance(LiveStreamStatus.class, status);
    }

    @Override
    public final Object dynamicMethod(int mode, GeneratedMessageBase base) {
        // Mode 1 returns byte 1, and mode 3 returns a ProtoRawMessage whose array includes
        // Brand.BRAND_14 and the LIVE_STATUS_VALUES table. Mode 4 returns a fresh instance, 5 a
        // StatusBuilder and 6 the default. Other modes throw a NullPointerException.
        int i = mode - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new ProtoRawMessage(defaultInstance, "", new Object[]{"", "", Brand.BRAND_14, "", EnumType.LIVE_STATUS_VALUES});
        }
        if (i == 3) {
            return new LiveStreamStatus();
        }
        if (i != 4) {
            if (i == 5) {
                return defaultInstance;
            }
            throw null;
        }
        return new StatusBuilder(defaultInstance);
    }
}
