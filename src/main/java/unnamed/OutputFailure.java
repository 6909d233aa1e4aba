package unnamed;

/** Writing to the output failed (media3 AudioSink.WriteException). */
public final class OutputFailure extends Exception {
    public OutputFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
