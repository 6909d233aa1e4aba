package unnamed;

/** The status of a key in a keyset. */
public enum b3 {
    UNKNOWN_STATUS,
    ENABLED,
    DISABLED,
    DESTROYED
}
