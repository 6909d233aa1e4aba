package unnamed;

import java.security.GeneralSecurityException;

/** An AEAD primitive (authenticated encryption with associated data), as the keyset wrapper calls it. */
public interface Cipher2 {
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;

    byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;
}
