/*
 * Presents a multimap's key-to-collection storage as a Map. Lookups go straight to the inner map,
 * while removing a key also lowers the owner's shared value total, so the total matches what is
 * left.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** The map view (key -> value collection) of a multimap's storage. */
public final class MultiValueMap extends AbstractMap {
    public final MultiMapStorage owner;
    public final Map innerMap;

    public MultiValueMap(MultiMapStorage owner, Map innerMap) {
        this.owner = owner;
        this.innerMap = innerMap;
    }

    @Override
    public Set entrySet() {
        return new EntrySetView(this, 0);
    }

    @Override
    public Object get(Object key) {
        return innerMap.get(key);
    }

    @Override
    public Set keySet() {
        return new MapKeySet(owner, innerMap);
    }

    @Override
    public Object remove(Object key) {
        Collection values = (Collection) innerMap.remove(key);
        if (values == null) return null;
        // Without this, the total would still count the values of the removed key; a key with 4
        // values lowers it by 4.
        owner.totalSize -= values.size();
        return values;
    }
}
