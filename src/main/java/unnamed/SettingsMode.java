package unnamed;

public final class SettingsMode {
    public static final EnumType VERIFIER = new EnumType();
}
