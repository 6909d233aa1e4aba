package unnamed;

/** An API request that could not be made. */
public final class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
