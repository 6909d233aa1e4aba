package unnamed;

/** Bundle keys of the media value classes: the field number in base 36. */
public final class FieldKeys {
    public static String keyFor(int field) {
        return Integer.toString(field, 36);
    }
}
