package unnamed;

/** The status of a key in a keyset. */
public enum KeyStatusType {
    UNKNOWN_STATUS,
    ENABLED,
    DISABLED,
    DESTROYED
}
