/*
 * Encrypts and decrypts with AES in GCM mode. Each output is the 12-byte IV followed by the
 * ciphertext and its 16-byte tag, and decrypt splits its input the same way.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-GCM AEAD: a random 12-byte IV, then the ciphertext with its 16-byte tag. */
public final class AesGcmPrimitive implements Cipher2 {
    private final SecretKeySpec key;

    public AesGcmPrimitive(byte[] key) {
        // The key length is checked before the key is wrapped for AES.
        KeyChecker.validateKeySize(key.length);
        this.key = new SecretKeySpec(key, "AES");
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // A fresh random IV on every call keeps the same key from ever encrypting twice under one
        // IV.
        byte[] iv = RandomBytes.generate(12);
        Cipher cipher = (Cipher) MessageFactory.primaryFactory.delegate.codec.getInstance("AES/GCM/NoPadding", null);
        // 128 bits is the 16-byte tag that doFinal appends to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        if (associatedData != null) cipher.updateAAD(associatedData);
        return AccessPolicy.concat(iv, cipher.doFinal(plaintext));
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // 28 bytes is the smallest valid input. For example, an empty plaintext encrypts to 12 +
        // 16 = 28 bytes.
        if (ciphertext.length < 12 + 16) throw new GeneralSecurityException("ciphertext too short");
        Cipher cipher = (Cipher) MessageFactory.primaryFactory.delegate.codec.getInstance("AES/GCM/NoPadding", null);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Arrays.copyOf(ciphertext, 12)));
        if (associatedData != null) cipher.updateAAD(associatedData);
        // doFinal checks the tag, so a changed ciphertext or different associated data throws
        // instead of returning bytes.
        return cipher.doFinal(ciphertext, 12, ciphertext.length - 12);
    }
}
