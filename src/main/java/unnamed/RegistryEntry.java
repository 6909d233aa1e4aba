package unnamed;

/** One key and value of a registry, linked to its neighbours in insertion order. */
public final class RegistryEntry {
    public final Object key;
    public Object value;
    public RegistryEntry next;
    public RegistryEntry previous;

    public RegistryEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
