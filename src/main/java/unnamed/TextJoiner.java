package unnamed;

/** Joins parts with a separator (Guava Joiner). */
public final class TextJoiner {
    public String separator;

    /** A part as text: char sequences as they are, anything else through toString. */
    public static CharSequence asText(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
