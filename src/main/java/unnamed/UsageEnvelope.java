package unnamed;

/** One analytics log entry: a feature usage report, or the state of an app analytics session. */
public final class UsageEnvelope extends GeneratedMessageBase {
    private static final UsageEnvelope DEFAULT_INSTANCE = new UsageEnvelope();
    private PlaybackStatusMessage payload;
    private String sessionId = "";
    private String userId = "";
    private String appVersion = "";
    private int eventCount;
    private int sequence;
    private long startedAt;

    static {
        registerDefaultInstance(UsageEnvelope.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPayload(UsageEnvelope message, PlaybackStatusMessage value) {
        message.payload = value;
    }

    public static void setSession(UsageEnvelope message, AnalyticsSession session) {
        message.sessionId = session.sessionId != null ? session.sessionId : "";
        message.userId = session.userId != null ? session.userId : "";
        message.appVersion = session.appVersion != null ? session.appVersion : "";
        message.eventCount = session.eventCount;
        message.sequence = session.sequence;
        message.startedAt = session.startedAt;
    }
}
