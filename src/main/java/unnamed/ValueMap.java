package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/** A view of sourceMap whose values pass through transformer (with their keys). */
public final class ValueMap extends AbstractMap {
    public final Map sourceMap;
    public final RecentlyPlayedStore transformer;

    public ValueMap(Map sourceMap, RecentlyPlayedStore transformer) {
        this.sourceMap = sourceMap;
        this.transformer = transformer;
    }

    @Override
    public Object get(Object key) {
        Object value = sourceMap.get(key);
        return value != null || sourceMap.containsKey(key) ? transformer.transformEntry(key, value) : null;
    }

    @Override
    public boolean containsKey(Object key) {
        return sourceMap.containsKey(key);
    }

    @Override
    public Object remove(Object key) {
        return sourceMap.containsKey(key) ? transformer.transformEntry(key, sourceMap.remove(key)) : null;
    }

    @Override
    public Set keySet() {
        return sourceMap.keySet();
    }

    @Override
    public int size() {
        return sourceMap.size();
    }

    @Override
    public Set entrySet() {
        return new EntrySetView(this, 1);
    }
}
