package unnamed;

/** Fails with the given message. */
public final class Errors {
    private Errors() {}

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
