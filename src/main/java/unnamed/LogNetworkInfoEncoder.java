package unnamed;

/** The encoder registered for LogNetworkInfo, which carries no fields: nothing is written. */
public final class LogNetworkInfoEncoder implements BaseCallback {
    public static final LogNetworkInfoEncoder INSTANCE = new LogNetworkInfoEncoder();

    @Override
    public void convert(Object input, Object output) {
    }
}
