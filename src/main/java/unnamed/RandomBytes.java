package unnamed;

/** Random bytes from the shared secure random. */
public final class RandomBytes {
    private RandomBytes() {}

    public static byte[] generate(int size) {
        return SecureRandomUtil.randomBytes(size);
    }
}
