package unnamed;

/** Reading a sample for the output failed. */
public final class ReadFailure extends Exception {
    public ReadFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
