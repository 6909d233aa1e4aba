/*
 * A protobuf-style message holding a cast receiver's identity strings and a numeric device type. A
 * single default instance is registered with the base class when the class loads, and newBuilder
 * creates builders from it. Values are written by static setters that assign directly into the
 * given message.
 */
package unnamed;

/** The receiver device of a cast session. */
public final class DeviceInfoProto extends GeneratedMessageBase {
    private static final DeviceInfoProto DEFAULT_INSTANCE = new DeviceInfoProto();
    /**
     * String fields start empty rather than null.
     */
    private String deviceName = "";
    private String manufacturer = "";
    private String modelName = "";
    private String buildType = "";
    private String firmwareVersion = "";
    private String productName = "";
    private int deviceType;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE already exists when it is
        // registered here.
        registerDefaultInstance(DeviceInfoProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Each setter mutates the passed message in place and does no null check on the value.
     */
    public static void setDeviceName(DeviceInfoProto message, String value) {
        message.deviceName = value;
    }

    public static void setManufacturer(DeviceInfoProto message, String value) {
        message.manufacturer = value;
    }

    public static void setModelName(DeviceInfoProto message, String value) {
        message.modelName = value;
    }

    public static void setBuildType(DeviceInfoProto message, String value) {
        message.buildType = value;
    }

    public static void setFirmwareVersion(DeviceInfoProto message, String value) {
        message.firmwareVersion = value;
    }

    public static void setProductName(DeviceInfoProto message, String value) {
        message.productName = value;
    }

    public static void setDeviceType(DeviceInfoProto message, int value) {
        message.deviceType = value;
    }
}
