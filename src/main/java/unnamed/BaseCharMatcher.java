package unnamed;

/** A character matcher (Guava CharMatcher, second copy): matches tests a char, negate negates. */
public abstract class BaseCharMatcher {
    public abstract boolean matches(char c);

    public abstract BaseCharMatcher negate();

    /** A char written as a Java unicode escape, e.g. 'a' as \u0061. */
    public static String escape(char c) {
        char[] hex = "0123456789ABCDEF".toCharArray();
        char[] out = {'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            out[5 - i] = hex[c & 0xF];
            c = (char) (c >> 4);
        }
        return String.copyValueOf(out);
    }
}
