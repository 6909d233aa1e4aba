package unnamed;

/** The encoder registered for LogClientInfo, which carries no fields: nothing is written. */
public final class LogClientInfoEncoder implements BaseCallback {
    public static final LogClientInfoEncoder INSTANCE = new LogClientInfoEncoder();

    @Override
    public void convert(Object input, Object output) {
    }
}
