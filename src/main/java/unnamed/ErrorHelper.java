package unnamed;

public final class ErrorHelper {
    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void valueError(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
