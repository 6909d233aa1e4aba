/*
 * Holds eleven shared EnumType constants used as enum verifiers. The class cannot be instantiated,
 * and each constant is a separate new object, so one compares equal only to itself.
 */
package unnamed;

public final class EnumVerifiers {
    public static final EnumType DEFAULT = new EnumType();
    public static final EnumType MODE_VERIFIER = new EnumType();
    public static final EnumType STATUS_VERIFIER = new EnumType();
    public static final EnumType itemVerifier = new EnumType();
    public static final EnumType progressKindVerifier = new EnumType();
    public static final EnumType progressStatusVerifier = new EnumType();
    public static final EnumType countersVerifier = new EnumType();
    public static final EnumType configVerifier = new EnumType();
    public static final EnumType configKindVerifier = new EnumType();
    public static final EnumType recordVerifier = new EnumType();
    public static final EnumType settingsVerifier = new EnumType();

    private EnumVerifiers() {}
}
