package unnamed;

/** Builds messages from a text and a value. */
public final class StringUtil {
    private StringUtil() {}

    /** The prefix followed by the value's text. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    public static String join(String text, int value) {
        return text + value;
    }
}
