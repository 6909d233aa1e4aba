package unnamed;

/** Keys and values kept in insertion order as a linked list of entries. */
public class RegistryBase {
    public RegistryEntry start;
    public RegistryEntry end;

    public RegistryEntry lookupEntry(Object key) {
        RegistryEntry entry = start;
        while (entry != null && !entry.key.equals(key)) entry = entry.next;
        return entry;
    }

    /** Unlinks the key's entry; returns its value, or null when the key is absent. */
    public Object removeEntry(Object key) {
        RegistryEntry entry = lookupEntry(key);
        if (entry == null) return null;
        if (entry.previous != null) entry.previous.next = entry.next; else start = entry.next;
        if (entry.next != null) entry.next.previous = entry.previous; else end = entry.previous;
        entry.next = entry.previous = null;
        return entry.value;
    }
}
