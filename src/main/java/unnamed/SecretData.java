package unnamed;

/** Key material kept as a private copy. */
public final class SecretData {
    private final byte[] bytes;

    private SecretData(byte[] bytes) {
        this.bytes = bytes;
    }

    public static SecretData copyOf(byte[] bytes) {
        return new SecretData(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
