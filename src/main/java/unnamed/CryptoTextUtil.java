package unnamed;

/** Text helpers of the crypto kit. */
public final class CryptoTextUtil {
    private CryptoTextUtil() {}

    /** The bytes of a printable ASCII text such as a type URL. */
    public static ImmutableBytes toBytesFromPrintableAscii(String text) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            char c = text.charAt(i);
            if (c < '!' || c > '~') throw new IllegalArgumentException("Not a printable ASCII character: " + c);
            bytes[i] = (byte) c;
        }
        return ImmutableBytes.copyFrom(bytes);
    }
}
