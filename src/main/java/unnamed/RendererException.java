package unnamed;

/** A renderer failed (obfuscated media3 renderer exception). */
public final class RendererException extends Exception {
    public RendererException(String message, Throwable cause) {
        super(message, cause);
    }
}
