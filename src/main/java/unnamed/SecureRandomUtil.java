/*
 * Produces arrays of random bytes of a requested length from the SecureRandom held by a shared
 * CipherFactory.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomUtil {
    public static final CipherFactory secureRandomHolder = new CipherFactory(5);

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        ((SecureRandom) secureRandomHolder.get()).nextBytes(bytes);
        return bytes;
    }
}
