/*
 * A message with one text field; its default instance is registered when the class loads, and
 * newBuilder asks that instance for a builder.
 */
package unnamed;

public final class InstallInfoProto extends GeneratedMessageBase {
    private static final InstallInfoProto DEFAULT_INSTANCE = new InstallInfoProto();
    private String installId = "";

    static {
        registerDefaultInstance(InstallInfoProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Writes the field straight onto the given message, without going through a builder.
     */
    public static void setInstallId(InstallInfoProto message, String value) {
        message.installId = value;
    }
}
