package unnamed;

/** The encoder registered for LogEvent, which carries no fields: nothing is written. */
public final class LogEventEncoder implements BaseCallback {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    @Override
    public void convert(Object input, Object output) {
    }
}
