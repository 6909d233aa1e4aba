/*
 * Returns the argument, or throws NullPointerException with a fixed message when it is null.
 */
package unnamed;

/** Argument checks. */
public final class bl1 {
    private bl1() {}

    public static <T> T h(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
