package unnamed;

/**
 * Holds a {@link String}; a {@code null} passed to the constructor is stored as the empty
 * string instead.
 */
public final class NonNullString {
    public final String value;

    public NonNullString(String source) {
        value = source == null ? "" : source;
    }
}
