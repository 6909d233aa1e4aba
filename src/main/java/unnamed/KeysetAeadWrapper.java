/*
 * Wraps a KeysetManager so that one byte-array cipher interface covers several keys. Encryption
 * uses only the primary entry and puts a copy of its prefix before the ciphertext. Decryption
 * first treats the first 5 bytes as a prefix and tries each key entry that the manager returns for
 * that prefix. It then tries the entries returned for StringUtils.emptyPrefix on the whole input.
 * If every attempt fails, it reports the failure and returns null rather than throwing.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class KeysetAeadWrapper implements Cipher2 {
    public final KeysetManager primary;
    public final ErrorSink fallback;
    public final ErrorSink monitor;

    /**
     * Both sinks end up set to ConfigStore.noopErrorSink. A non-empty key list also sends the
     * manager through ConfigStore.validate, which can throw before the fields are assigned.
     */
    public KeysetAeadWrapper(KeysetManager manager) {
        ErrorSink noop = ConfigStore.noopErrorSink;
        this.primary = manager;
        boolean isEmpty = ((DefaultConfig) manager.config).keys.isEmpty();
        if (!isEmpty) {
            ThreadLocalState chosen = ((ThreadLocalState) DefaultState.holder.threadLocal.get());
            if (chosen == null) {
                chosen = DefaultState.fallback;
            }
            ConfigStore.validate(manager);
            chosen.getClass();
            this.fallback = noop;
            this.monitor = noop;
            return;
        }
        this.fallback = noop;
        this.monitor = noop;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws
            GeneralSecurityException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // Every new ciphertext comes from the primary entry. The copy of the prefix is joined with
        // the encrypted bytes, so callers never get the entry's own array.
        KeyEntry active = (KeyEntry) this.primary.primaryEntry;
        ErrorSink sink = this.fallback;
        try {
            byte[] encrypted = ((Cipher2) active.primitive).encrypt(plaintext, associatedData);
            byte[] prefix = active.prefix;
            if (prefix == null) {
                prefix = null;
            } else {
                prefix = Arrays.copyOf(prefix, prefix.length);
            }
            byte[] combined = AccessPolicy.concat(prefix, encrypted);
            int keyId = active.keyId;
            sink.getClass();
            return combined;
        } catch (GeneralSecurityException err) {
            sink.getClass();
            throw err;
        }
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) {
        // Input of 5 bytes or fewer cannot hold a prefix and a body, so it goes straight to the
        // empty-prefix pass. For example, a 40-byte input splits into a 5-byte prefix and a
        // 35-byte body.
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] body = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            List entries = this.primary.entriesForPrefix(prefix);
            for (Object obj : entries) {
                KeyEntry entry = (KeyEntry) obj;
                try {
                    byte[] result = ((Cipher2) entry.primitive).decrypt(body, associatedData);
                    ErrorSink sink = this.monitor;
                    sink.getClass();
                    return result;
                } catch (GeneralSecurityException e) {
                    // A failure on one matching entry is logged and the loop moves on to the next
                    // entry with the same prefix.
                    AppLogger.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }
        // The second pass decrypts the whole input, prefix bytes included, with the entries the
        // manager returns for the empty prefix. Errors here are swallowed without logging.
        List entries = this.primary.entriesForPrefix(StringUtils.emptyPrefix);
        for (Object obj : entries) {
            KeyEntry entry = (KeyEntry) obj;
            try {
                byte[] result = ((Cipher2) entry.primitive).decrypt(ciphertext, associatedData);
                ErrorSink sink = this.monitor;
                sink.getClass();
                return result;
            } catch (GeneralSecurityException ignored) {
            }
        }
        ErrorSink sink = this.monitor;
        sink.getClass();
        // After both passes fail, the failure is reported and null is returned, so callers must
        // check the result for null.
        Logger3.reportFailure("decryption failed");
        return null;
    }
}
