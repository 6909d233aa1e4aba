/*
 * Holds a private LinkedHashMap, so iteration follows the order of the map it was copied from.
 * Reads go to that map. The entry and key sets are built on first request and cached in transient
 * fields. copyOf returns a FrozenMap argument as it is and shares EMPTY for every empty input.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** An immutable map in insertion order (Guava ImmutableMap). */
public final class FrozenMap extends AbstractMap {
    /**
     * Shared by every copyOf of an empty map.
     */
    public static final FrozenMap EMPTY = new FrozenMap(new LinkedHashMap());

    private final Map map;
    private transient ImmutableSet entrySet;
    private transient ImmutableSet keySet;

    private FrozenMap(Map map) {
        this.map = map;
    }

    public static FrozenMap copyOf(Map map) {
        // Already frozen, so the same instance is returned without a copy.
        if (map instanceof FrozenMap) return (FrozenMap) map;
        // The LinkedHashMap copy means later changes to the argument do not show here.
        return map.isEmpty() ? EMPTY : new FrozenMap(new LinkedHashMap(map));
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public ImmutableSet entrySet() {
        // Built once and then reused from the cache.
        if (entrySet == null) {
            Object[] entries = new Object[map.size()];
            int i = 0;
            // Each pair is copied into a KeyValueEntry, so the set does not hold the backing map's
            // own entries.
            for (Object e : map.entrySet()) entries[i++] = new KeyValueEntry(((Map.Entry) e).getKey(), ((Map.Entry) e).getValue());
            entrySet = ImmutableSet.construct(entries.length, entries);
        }
        return entrySet;
    }

    @Override
    public ImmutableSet keySet() {
        // Cached after the first call in the same way as entrySet.
        if (keySet == null) keySet = ImmutableSet.copyOf(map.keySet());
        return keySet;
    }
}
