/*
 * Describes one cast session as a generated lite-style message. A shared default instance is
 * registered once, and newBuilder creates builders from it.
 */
package unnamed;

/** One cast session as the analytics log reports it. */
public final class SessionProto extends GeneratedMessageBase {
    /**
     * Strings start empty and the sub-messages start null until their setters run.
     */
    private static final SessionProto DEFAULT_INSTANCE = new SessionProto();
    private long sessionId;
    private String applicationId = "";
    private String deviceName = "";
    private DeviceInfoProto deviceInfo;
    private ClientInfoProto clientInfo;
    private SessionStatsProto sessionStats;

    static {
        // The static block runs after the field initializer above it, so the default instance
        // already exists when it is registered.
        registerDefaultInstance(SessionProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The static setters write straight into the message they are given, with no copying or
     * checks. The builder is expected to call them on the message it is building.
     */
    public static void setSessionId(SessionProto message, long value) {
        message.sessionId = value;
    }

    public static void setApplicationId(SessionProto message, String value) {
        message.applicationId = value;
    }

    public static void setDeviceName(SessionProto message, String value) {
        message.deviceName = value;
    }

    public static void setDeviceInfo(SessionProto message, DeviceInfoProto value) {
        message.deviceInfo = value;
    }

    public static void setClientInfo(SessionProto message, ClientInfoProto value) {
        message.clientInfo = value;
    }

    public static void setSessionStats(SessionProto message, SessionStatsProto value) {
        message.sessionStats = value;
    }
}
