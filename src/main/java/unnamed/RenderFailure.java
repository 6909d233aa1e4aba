package unnamed;

/** Rendering a sample failed. */
public final class RenderFailure extends Exception {
    public RenderFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
