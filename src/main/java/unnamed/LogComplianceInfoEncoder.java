package unnamed;

/** The encoder registered for LogComplianceInfo, which carries no fields: nothing is written. */
public final class LogComplianceInfoEncoder implements BaseCallback {
    public static final LogComplianceInfoEncoder INSTANCE = new LogComplianceInfoEncoder();

    @Override
    public void convert(Object input, Object output) {
    }
}
