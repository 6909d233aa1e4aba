/*
 * Gives each thread its own engine, made on that thread's first get. Kind 5 gives a seeded
 * SecureRandom, and every other kind gives an AES/CTR/NoPadding Cipher.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;

/** Per-thread engines of the JDK: kind 0 an AES/CTR/NoPadding Cipher, kind 5 a SecureRandom. */
public final class CipherFactory extends ThreadLocal<Object> {
    public final int kind;

    public CipherFactory(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        if (kind == 5) {
            SecureRandom random = new SecureRandom();
            // Drawing one value at once makes the generator seed itself before the thread first
            // uses it.
            random.nextLong();
            return random;
        }
        try {
            return Cipher.getInstance("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            // initialValue cannot throw checked exceptions, so a missing algorithm surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
