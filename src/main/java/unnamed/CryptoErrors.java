package unnamed;

import java.security.GeneralSecurityException;

/** Throws the crypto kit's errors, undeclared, from code whose signatures do not carry them. */
public final class CryptoErrors {
    private CryptoErrors() {}

    public static void fail(String message) {
        CryptoErrors.<RuntimeException>raise(new GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable t) throws T {
        throw (T) t;
    }
}
