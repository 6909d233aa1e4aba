/*
 * Shows only the elements of a sorted source set that a predicate accepts, reading the source and
 * filter held by FilteredSetBase. Range views wrap the source's own view with the same predicate.
 * The source must be a SortedSet at run time, because each sorted method casts it.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSetBase implements SortedSet {
    @Override
    public final Comparator comparator() {
        return ((SortedSet) set).comparator();
    }

    /**
     * Returns the first accepted element in source order, or throws NoSuchElementException when
     * none passes.
     */
    @Override
    public final Object first() {
        Iterator iterator = set.iterator();
        if (iterator == null) throw new NullPointerException();
        ItemPredicate predicate = filter;
        if (predicate == null) throw new NullPointerException();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (predicate.apply(value)) return value;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final SortedSet headSet(Object key) {
        SortedSet headSet = ((SortedSet) set).headSet(key);
        return new FilteredSortedSet(headSet, filter);
    }

    @Override
    public final Object last() {
        SortedSet remaining = (SortedSet) set;
        // Tries the largest remaining element, then narrows to the part below it: for {1,2,3,4}
        // kept to odd values, 4 fails and 3 is returned.
        while (true) {
            Object value = remaining.last();
            if (filter.apply(value)) return value;
            remaining = remaining.headSet(value);
        }
    }

    @Override
    public final SortedSet subSet(Object fromKey, Object toKey) {
        SortedSet subSet = ((SortedSet) set).subSet(fromKey, toKey);
        return new FilteredSortedSet(subSet, filter);
    }

    @Override
    public final SortedSet tailSet(Object key) {
        SortedSet tailSet = ((SortedSet) set).tailSet(key);
        return new FilteredSortedSet(tailSet, filter);
    }

    public FilteredSortedSet(Set sourceSet, ItemPredicate predicate) {
        super(sourceSet, predicate);
    }
}
