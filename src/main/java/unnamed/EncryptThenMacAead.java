/*
 * Authenticated encryption built from a counter-mode cipher and a MAC. encrypt produces IV, then
 * ciphertext, then tag, and decrypt splits that layout apart, checks the tag and decrypts. Both
 * directions MAC the same byte sequence: aad, then IV-plus-ciphertext, then the aad length in bits
 * as an 8-byte big-endian long. Any change to that layout has to be made in both methods.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class EncryptThenMacAead implements Cipher2 {
    public final AesCtrCipher cipher;
    public final MacFunction mac;
    public final int tagSize;

    public EncryptThenMacAead(AesCtrCipher cipher, MacFunction mac, int tagSizeBytes) {
        this.cipher = cipher; this.mac = mac; this.tagSize = tagSizeBytes;
    }

    @Override
    public byte[] encrypt(byte[] pt, byte[] aad) throws GeneralSecurityException {
        int ivSize = cipher.ivSize;
        // Keeps pt.length + ivSize within int range; with a 16-byte IV the limit is
        // Integer.MAX_VALUE - 16.
        int maxLength = Integer.MAX_VALUE - ivSize;
        if (pt.length > maxLength) {
            throw new GeneralSecurityException(StringUtil.join("plaintext length can not exceed ", maxLength));
        }
        // Output is the random IV followed by the encrypted plaintext
        byte[] ctp = new byte[pt.length + ivSize];
        byte[] iv = RandomBytes.generate(ivSize);
        System.arraycopy(iv, 0, ctp, 0, ivSize);
        cipher.crypt(pt, 0, pt.length, ctp, cipher.ivSize, iv, true);
        if (aad == null) {
            aad = new byte[0];
        }
        // A null aad counts as empty and gives a length field of eight zero bytes, while a 5-byte
        // aad gives 40 bits.
        byte[] data = AccessPolicy.concat(aad, ctp,
                Arrays.copyOf(ByteBuffer.allocate(Long.SIZE / Byte.SIZE)
                        .putLong(aad.length * 8L).array(),
                        Long.SIZE / Byte.SIZE));
        return AccessPolicy.concat(ctp, mac.calc(data));
    }

    @Override
    public byte[] decrypt(byte[] ct, byte[] aad) {
        // ct must hold at least the tag, and what remains must hold at least the IV. Either
        // shortfall reports an error and returns null. The tag is checked before any decryption.
        if (ct.length >= tagSize) {
            byte[] ciphertext = Arrays.copyOfRange(ct, 0, ct.length - tagSize);
            byte[] expect = Arrays.copyOfRange(ct, ct.length - tagSize, ct.length);
            if (aad == null) {
                aad = new byte[0];
            }
            byte[] data = AccessPolicy.concat(aad, ciphertext,
                    Arrays.copyOf(ByteBuffer.allocate(Long.SIZE / Byte.SIZE)
                            .putLong(aad.length * 8L).array(),
                            Long.SIZE / Byte.SIZE));
            mac.verify(expect, data);
            int ivSize = cipher.ivSize;
            if (ciphertext.length >= ivSize) {
                byte[] iv = new byte[ivSize];
                System.arraycopy(ciphertext, 0, iv, 0, ivSize);
                byte[] plaintext = new byte[ciphertext.length - cipher.ivSize];
                cipher.crypt(ciphertext, cipher.ivSize, ciphertext.length - cipher.ivSize, plaintext, 0, iv, false);
                return plaintext;
            }
            ErrorReporter.reportError("ciphertext too short");
            return null;
        }
        ErrorReporter.reportError("ciphertext too short");
        return null;
    }
}
