/*
 * Holds one shared EnumType instance, created when the class loads.
 */
package unnamed;

public final class CountTypeVerifier {
    public static final EnumType INSTANCE = new EnumType();
}
