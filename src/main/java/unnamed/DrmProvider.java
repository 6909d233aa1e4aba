/*
 * Creates a JCA engine for an algorithm name, choosing the engine class by kind. Any kind other
 * than 23, 24 or 25 gets a Signature, not only 26. A null provider lets the platform pick any
 * installed provider for the algorithm. Otherwise the given provider is used. An unknown algorithm
 * throws GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/** Makes JCA engines of one kind: 23 Cipher, 24 KeyFactory, 25 Mac, 26 Signature. */
public final class DrmProvider implements Codec {
    public final int kind;

    public DrmProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        switch (kind) {
            case 23:
                return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
            case 24:
                return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
            case 25:
                return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
            default:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        }
    }
}
