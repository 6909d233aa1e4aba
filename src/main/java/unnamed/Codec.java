package unnamed;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * One name for two things: a factory of JCA engines of one kind (Cipher, Mac, ...), and the codec
 * a video frame is rendered through. Each implementation overrides the side it is.
 */
public interface Codec {
    /** The engine of this kind for the algorithm, from the provider (null: the default one). */
    default Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        throw new NoSuchAlgorithmException(algorithm);
    }

    default void updateDroppedCounts(int droppedFrames, int consecutiveDroppedFrames) {
    }

    default void renderOutputBuffer(Object buffer, int index, long releaseTimeNs) {
    }
}
