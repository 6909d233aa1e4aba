/*
 * Holds a single shared EnumType, created when the class loads.
 */
package unnamed;

public final class CounterKind {
    public static final EnumType VERIFIER = new EnumType();
}
