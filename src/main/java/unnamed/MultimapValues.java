/*
 * Shows every value of an AbstractMultimap as one flat collection built on its entry iterator, so
 * a key with two values yields two elements. Size, contains and clear are handed to the multimap.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

/** The values of a multimap, one per entry. */
public final class MultimapValues extends AbstractCollection {
    public final AbstractMultimap multimap;

    public MultimapValues(AbstractMultimap multimap) {
        this.multimap = multimap;
    }

    /**
     * The kind argument is ignored; both constructors build the same view.
     */
    public MultimapValues(int kind, AbstractMultimap multimap) {
        this(multimap);
    }

    @Override
    public Iterator iterator() {
        Iterator entries = multimap.entryIterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                return ((Map.Entry) entries.next()).getValue();
            }

            @Override
            public void remove() {
                // Removal goes through the entry iterator, so the value leaves the multimap
                // itself.
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        return multimap.size();
    }

    @Override
    public boolean contains(Object o) {
        return multimap.containsValue(o);
    }

    @Override
    public void clear() {
        multimap.clear();
    }
}
