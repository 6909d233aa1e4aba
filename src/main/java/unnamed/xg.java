package unnamed;

/** A character matcher (Guava CharMatcher, second copy): c tests a char, d negates. */
public abstract class xg {
    public abstract boolean c(char c);

    public abstract xg d();

    /** A char written as a Java unicode escape, e.g. 'a' as \u0061. */
    public static String a(char c) {
        char[] hex = "0123456789ABCDEF".toCharArray();
        char[] out = {'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            out[5 - i] = hex[c & 0xF];
            c = (char) (c >> 4);
        }
        return String.copyValueOf(out);
    }
}
