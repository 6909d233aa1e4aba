package unnamed;

/** How a keyset key marks its ciphertexts (Tink's OutputPrefixType, by wire value). */
public enum OutputPrefixType {
    UNKNOWN_PREFIX,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY;

    public int getValue() {
        return ordinal();
    }
}
