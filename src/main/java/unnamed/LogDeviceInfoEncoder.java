package unnamed;

/** The encoder registered for LogDeviceInfo, which carries no fields: nothing is written. */
public final class LogDeviceInfoEncoder implements BaseCallback {
    public static final LogDeviceInfoEncoder INSTANCE = new LogDeviceInfoEncoder();

    @Override
    public void convert(Object input, Object output) {
    }
}
