package unnamed;

/** Throws for a value that is not one of the expected ones. */
public final class ValueErrors {
    private ValueErrors() {}

    public static void fail(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
