/*
 * Builds a multimap's views on first request and caches each one, so later calls return the same
 * object. Lookups, equals, hashCode and toString go through asMap, which a subclass supplies by
 * overriding createMap or createAsMap. The entries view iterates through the abstract
 * entryIterator, and values comes from createValues.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Multimap views (entries, keys, values, map) built lazily from the create methods. */
public abstract class AbstractMultimap implements Multimap {
    /**
     * Each view is null until first use and then kept; transient keeps the views out of serialized
     * form.
     */
    private transient Collection entries;
    private transient Set keySet;
    private transient Collection values;
    private transient Map asMap;

    public AbstractMultimap(int kind) {
    }

    public abstract Iterator entryIterator();

    public abstract Collection createValues();

    public boolean containsValue(Object value) {
        // Scans every key's value collection, so the cost grows with the number of keys.
        for (Object values : asMap().values()) {
            if (((Collection) values).contains(value)) return true;
        }
        return false;
    }

    public boolean remove(Object key, Object value) {
        Collection values = (Collection) asMap().get(key);
        // False when the key is absent or its collection does not hold the value.
        return values != null && values.remove(value);
    }

    @Override
    public Collection entries() {
        if (entries == null) {
            // The view's size is the whole multimap's size, and iteration is handed to
            // entryIterator.
            entries = new ImmutableCollection() {
                @Override
                public Iterator iterator() {
                    return entryIterator();
                }

                @Override
                public int size() {
                    return AbstractMultimap.this.size();
                }
            };
        }
        return entries;
    }

    @Override
    public Set keySet() {
        if (keySet == null) keySet = createKeySet();
        return keySet;
    }

    public Set createKeySet() {
        return asMap().keySet();
    }

    public Collection values() {
        if (values == null) values = createValues();
        return values;
    }

    @Override
    public Map asMap() {
        if (asMap == null) asMap = createAsMap();
        return asMap;
    }

    public Map createAsMap() {
        return createMap();
    }

    public Map createMap() {
        // Unless overridden, this throws, and so do asMap and every method built on it.
        throw new UnsupportedOperationException();
    }

    public Set createEntrySet() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Multimap && asMap().equals(((Multimap) o).asMap());
    }

    @Override
    public int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public String toString() {
        return asMap().toString();
    }
}
