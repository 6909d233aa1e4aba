package unnamed;

public class LogDeviceInfo {
}
