/*
 * Gives a map entry value-based equality, the usual entry hash and key=value text, all read
 * through getKey and getValue.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/** Equality, hash and text of a map entry from its key and value. */
public abstract class AbstractEntry implements Map.Entry {
    public AbstractEntry(int kind) {
    }

    @Override
    public Object setValue(Object value) {
        // Always throws, so entries of this type are read-only.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) return false;
        Map.Entry that = (Map.Entry) o;
        return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object k = getKey();
        Object v = getValue();
        // A null key or value counts as 0: key null with value "a" hashes to "a".hashCode(), which
        // keeps it consistent with equals.
        return (k == null ? 0 : k.hashCode()) ^ (v == null ? 0 : v.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
