/*
 * Validates the inputs for a ChaCha20-Poly1305 key and then builds it. The variant and the id
 * requirement must agree, and the key material must be exactly 32 bytes. An output prefix is
 * derived from the variant before the key object is constructed through the int constructor.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305Key extends BaseKey {
    public static ChaCha20Poly1305Key create(DrmKeyStatus variant, EntryTransformer keyBytes, Integer idRequirement) throws GeneralSecurityException {
        // NO_PREFIX is the one variant that must have no id, and every other variant needs one; a
        // mismatch is reported and null is returned if the reporting call returns.
        if (variant != DrmKeyStatus.NO_PREFIX && idRequirement == null) {
            StringParser.argumentError("For given Variant ", variant, " the value of idRequirement must be non-null");
            return null;
        }
        if (variant == DrmKeyStatus.NO_PREFIX && idRequirement != null) {
            ErrorReporter.logError("For given Variant NO_PREFIX the value of idRequirement must be null");
            return null;
        }
        // The length is read from the array inside keyBytes.value, cast to ImmutableBytes, and any
        // length other than 32 throws.
        if (((ImmutableBytes) keyBytes.value).data.length != 32) {
            throw new GeneralSecurityException("ChaCha20Poly1305 key must be constructed with key of length 32 bytes, not " + ((ImmutableBytes) keyBytes.value).data.length);
        }
        // Output prefix: empty, or a marker byte followed by the id
        if (variant == DrmKeyStatus.NO_PREFIX) {
            ImmutableBytes.copyFrom(new byte[0]);
        } else if (variant == DrmKeyStatus.TINK) {
            // The TINK prefix is byte 0 followed by the id as four big-endian bytes, so id 258
            // gives 00 00 00 01 02.
            ImmutableBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(idRequirement.intValue()).array());
        } else {
            // Any variant other than NO_PREFIX, TINK or LEGACY is reported as unknown.
            if (variant != DrmKeyStatus.LEGACY) {
                ValueErrors.fail(variant, "Unknown Variant: ");
                return null;
            }
            // The LEGACY prefix has the same five-byte layout but uses marker byte 1.
            ImmutableBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(idRequirement.intValue()).array());
        }
        return new ChaCha20Poly1305Key(10);
    }

    public ChaCha20Poly1305Key(int kind) {
        super(kind);
    }
}
