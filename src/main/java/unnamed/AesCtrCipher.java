/*
 * Encrypts or decrypts byte ranges with AES in counter mode. The constructor rejects the cipher
 * when a FIPS compatibility check fails, validates the key length, and accepts only IV sizes from
 * 12 up to the cipher's block size. Each crypt call fetches a cipher from the shared factory and
 * pads the caller's IV to a full block. It then initialises the cipher for one direction and
 * processes the whole range in a single doFinal. Any exception is rethrown unchanged, even a
 * checked one.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CTR cipher. The IV is zero-padded to the cipher's block size.
 */
public final class AesCtrCipher {

    public static final CipherFactory CIPHER_FACTORY = new CipherFactory(0);

    public final SecretKeySpec keySpec;
    public final int blockSize;
    public final int ivSize;

    /**
     * @param key  AES key
     * @param ivSize IV size in bytes (12..blockSize)
     */
    public AesCtrCipher(byte[] key, int ivSize) {
        if (!FipsChecker.isCompatible(2)) {
            ErrorReporter.reportError("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
        KeyChecker.validateKeySize(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
        // The factory's cipher reports the block size; for AES this is 16 bytes, so valid IV sizes
        // are 12 to 16.
        this.blockSize = ((Cipher) CIPHER_FACTORY.get()).getBlockSize();
        if (ivSize < 12 || ivSize > blockSize) {
            ErrorReporter.reportError("invalid IV size");
            throw null;
        }
        this.ivSize = ivSize;
    }

    public final void crypt(byte[] src, int srcOffset, int length, byte[] dst, int dstOffset, byte[] iv, boolean encrypt) {
        try {
            Cipher cipher = (Cipher) CIPHER_FACTORY.get();

            // With ivSize 12 and block size 16, iv bytes 0 to 11 are copied and bytes 12 to 15
            // stay zero; an iv shorter than ivSize makes arraycopy throw, which is rethrown below.
            byte[] paddedIv = new byte[blockSize];
            System.arraycopy(iv, 0, paddedIv, 0, ivSize);
            IvParameterSpec ivSpec = new IvParameterSpec(paddedIv);

            if (encrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            }

            // Output goes straight into dst at dstOffset; in counter mode it is as long as the
            // input.
            int written = cipher.doFinal(src, srcOffset, length, dst, dstOffset);
            if (written != length) {
                ErrorReporter.reportError("stored output's length does not match input's length");
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only satisfies the compiler that the method
            // cannot fall through.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception type reaches the caller
        // unchanged.
        throw (T) thrown;
    }
}
