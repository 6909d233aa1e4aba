package unnamed;

/** HMAC key parameters: key size and tag size in bytes, variant and hash. */
public final class AesGcmParams extends PageSettings {
    public final int keySize;
    public final int tagSize;
    public final DrmKeyStatus variant;
    public final DrmKeyStatus hash;

    public AesGcmParams(Integer keySize, Integer tagSize, DrmKeyStatus variant, DrmKeyStatus hash) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hash = hash;
    }

    @Override
    public String toString() {
        return "HMAC Parameters (variant: " + variant + ", hashType: " + hash + ", " + tagSize + "-byte tags, and " + keySize + "-byte key)";
    }
}
