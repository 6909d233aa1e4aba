/*
 * Presents the part of a backing set that filter accepts, without copying it: lookups, adds,
 * removes and iteration all go through to set. size and clear walk the whole backing set on every
 * call. Rejected elements already in set stay there and stay invisible.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/** The elements of set that filter accepts; changes reach set, and adding a rejected element fails. */
public abstract class FilteredSetBase extends AbstractSet {
    public final Set set;
    public final ItemPredicate filter;

    public FilteredSetBase(Set set, ItemPredicate filter) {
        this.set = set;
        this.filter = filter;
    }

    @Override
    public boolean add(Object element) {
        // The view may never hold an element its filter rejects, so such an add throws before set
        // is touched.
        if (!filter.apply(element)) throw new IllegalArgumentException();
        return set.add(element);
    }

    @Override
    public boolean contains(Object element) {
        // An element that is in set but rejected counts as absent here.
        return set.contains(element) && filter.apply(element);
    }

    @Override
    public boolean remove(Object element) {
        // contains is checked first, so a rejected element that is in set is not removed through
        // this view.
        return contains(element) && set.remove(element);
    }

    @Override
    public Iterator iterator() {
        return new FilterIterator(set.iterator(), filter);
    }

    @Override
    public int size() {
        // Counted afresh on every call, so size costs a full pass over set.
        int size = 0;
        for (Object element : set) {
            if (filter.apply(element)) size++;
        }
        return size;
    }

    @Override
    public void clear() {
        // Only accepted elements are removed; rejected ones stay in set.
        set.removeIf(filter::apply);
    }
}
