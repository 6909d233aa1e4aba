/*
 * A proto message naming an app id and a user id, both defaulting to "" rather than null. The
 * default instance is registered when the class loads, and the static setters change the given
 * message in place.
 */
package unnamed;

/** Who a feature usage report comes from. */
public final class StatusInfo extends GeneratedMessageBase {
    private static final StatusInfo DEFAULT_INSTANCE = new StatusInfo();
    private String appId = "";
    private String userId = "";

    static {
        registerDefaultInstance(StatusInfo.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Writes the field of the message passed in.
     */
    public static void setAppId(StatusInfo message, String value) {
        message.appId = value;
    }

    public static void setUserId(StatusInfo message, String value) {
        message.userId = value;
    }
}
