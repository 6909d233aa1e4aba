/*
 * Walks the entries of a multimap's inner map and yields each entry, or for a key set only its
 * key. Removing through the iterator drops the key's whole value collection and keeps the owner's
 * shared total value count correct.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Walks a multimap's key -> values entries (or, for a key set, the keys); remove drops all of a key's values. */
public final class MultiValueMapIterator implements Iterator {
    private final MultiMapStorage owner;
    private final Iterator entries;
    private final boolean keysOnly;
    private Collection current;

    public MultiValueMapIterator(MultiValueMap map) {
        this.owner = map.owner;
        this.entries = map.innerMap.entrySet().iterator();
        this.keysOnly = false;
    }

    public MultiValueMapIterator(MapKeySet keySet, Iterator entries) {
        this.owner = keySet.owner;
        this.entries = entries;
        this.keysOnly = true;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        // The value collection is kept so remove can count and clear it after the entry is gone.
        current = (Collection) entry.getValue();
        return keysOnly ? entry.getKey() : entry;
    }

    @Override
    public void remove() {
        if (current == null) throw new IllegalStateException("no calls to next() since the last call to remove()");
        entries.remove();
        // The count is taken before clear empties the collection; for a key with 3 values,
        // totalSize falls by 3.
        owner.totalSize -= current.size();
        current.clear();
        current = null;
    }
}
