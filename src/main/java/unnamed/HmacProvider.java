/*
 * Computes and checks truncated HMAC tags. The constructor takes the secret bytes and the hash
 * name from a provider page, and calc runs a Mac from the shared factory. verify compares calc's
 * result with a given tag.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The MAC of an HMAC key (its secret, hash and tag size): the HMAC cut to the tag size. */
public class HmacProvider implements MacFunction {
    private final SecretKeySpec key;
    private final int tagSize;

    public HmacProvider(ProviderPage hmacKey) {
        AesGcmParams params = (AesGcmParams) hmacKey.getSettings();
        SecretData secret = (SecretData) ((TaggedValue2) hmacKey.provider.secret).payload;
        // The algorithm name is "Hmac" followed by the hash's name.
        this.key = new SecretKeySpec(secret.toByteArray(), "Hmac" + params.hash);
        this.tagSize = params.tagSize;
    }

    @Override
    public byte[] calc(byte[] data) throws GeneralSecurityException {
        Mac mac = (Mac) MessageFactory.secondaryFactory.delegate.codec.getInstance(key.getAlgorithm(), null);
        mac.init(key);
        // The MAC is cut to its first tagSize bytes: HmacSHA256 gives 32 bytes, so a tag size of
        // 16 keeps half.
        return Arrays.copyOf(mac.doFinal(data), tagSize);
    }

    @Override
    public void verify(byte[] tag, byte[] data) {
        try {
            // MessageDigest.isEqual doesn't stop at the first byte that differs. If calc throws,
            // its message is reported and then "invalid MAC" is reported as well.
            if (MessageDigest.isEqual(calc(data), tag)) return;
        } catch (GeneralSecurityException e) {
            ErrorReporter.reportError(e.getMessage());
        }
        ErrorReporter.reportError("invalid MAC");
    }
}
