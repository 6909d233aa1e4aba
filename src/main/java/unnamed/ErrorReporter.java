package unnamed;

import java.security.GeneralSecurityException;

/** Throw helpers: each call ends in an exception, whatever the caller writes after it. */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logWarning(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws a GeneralSecurityException, undeclared, from methods whose signatures lack it. */
    public static void reportError(String message) {
        ErrorReporter.<RuntimeException>raise(new GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable t) throws T {
        throw (T) t;
    }
}
