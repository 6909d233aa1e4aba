package unnamed;

/** A renderer failed (obfuscated media3 renderer exception). */
public final class z6 extends Exception {
    public z6(String message, Throwable cause) {
        super(message, cause);
    }
}
