package unnamed;

public class DeviceInfoProto {
}
