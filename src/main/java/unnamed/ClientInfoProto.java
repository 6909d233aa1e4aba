/*
 * A protobuf-lite style message for the sending app's package name and SDK version. The static
 * block registers the shared default instance that newBuilder creates builders from, and the
 * static setters write a field directly on the given message.
 */
package unnamed;

/** The sending app: its package and SDK version. */
public final class ClientInfoProto extends GeneratedMessageBase {
    private static final ClientInfoProto DEFAULT_INSTANCE = new ClientInfoProto();
    /**
     * Both strings start out empty rather than null.
     */
    private String packageName = "";
    private String sdkVersion = "";

    static {
        registerDefaultInstance(ClientInfoProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPackageName(ClientInfoProto message, String value) {
        message.packageName = value;
    }

    public static void setSdkVersion(ClientInfoProto message, String value) {
        message.sdkVersion = value;
    }
}
