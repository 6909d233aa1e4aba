package unnamed;

/** The encoder registered for LogRequest, which carries no fields: nothing is written. */
public final class LogRequestEncoder implements BaseCallback {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    @Override
    public void convert(Object input, Object output) {
    }
}
