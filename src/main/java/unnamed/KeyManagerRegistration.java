package unnamed;

/** A key manager class with the primitive entries it makes. */
public final class KeyManagerRegistration {
    public final Class managerClass;
    public final KeyEntry[] entries;
    public final int code;

    public KeyManagerRegistration(Class managerClass, KeyEntry[] entries, int code) {
        this.managerClass = managerClass;
        this.entries = entries;
        this.code = code;
    }
}
