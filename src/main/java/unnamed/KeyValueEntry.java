/*
 * Holds a key and a value set once at construction and returns them from getKey and getValue.
 */
package unnamed;

/** An unmodifiable key/value pair. */
public final class KeyValueEntry extends AbstractEntry {
    public final Object key;
    public final Object value;

    public KeyValueEntry(Object key, Object value) {
        super(0);
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
