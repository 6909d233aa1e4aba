/*
 * Holds one shared EnumType in INSTANCE and has no other members.
 */
package unnamed;

public final class PayloadTypeVerifier {
    public static final EnumType INSTANCE = new EnumType();
}
