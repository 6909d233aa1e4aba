/*
 * Static guards that throw an unchecked exception when a condition fails; the checks that take a
 * value return it unchanged on success.
 */
package unnamed;

/** Argument and state checks that throw on failure. */
public final class Checks {
    private Checks() {}

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static <T> T checkNotNull(T reference, Object message) {
        // The message is turned into text with String.valueOf, so a null message reads "null".
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static <T> T requireNonNull(T reference, String name) {
        if (reference == null) throw new NullPointerException(name + " == null");
        return reference;
    }

    public static int checkPositionIndex(int index, int size) {
        // Both ends are inclusive: for size 3, indices 0 to 3 pass, which allows the position just
        // past the end.
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return index;
    }

    public static int checkNonNegative(String name, int value) {
        // Zero passes; only negative values throw.
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        return value;
    }
}
