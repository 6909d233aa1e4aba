/*
 * Presents a filtered view of another multimap, using AbstractMultimap's view factories. Lookups,
 * removal and clearing go through get, which wraps the delegate's list for a key in a filter bound
 * to that key. Entries are filtered by wrapping the delegate's entry iterator. The key set and
 * size come straight from the delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilteredMultimap extends AbstractMultimap implements Multimap {
    public final Multimap delegate;
    public final EntryTransformer predicate;

    /**
     * Rejects a null delegate, but stores the predicate without checking it.
     */
    public FilteredMultimap(Multimap multimap, EntryTransformer predicate) {
        super(0);
        if (multimap == null) {
            throw new NullPointerException();
        }
        this.delegate = multimap;
        this.predicate = predicate;
    }

    @Override
    public final void clear() {
        // Clears only the entries the predicate accepts, leaving the rest in the delegate.
        for (Object key : new ArrayList(this.delegate.keySet())) {
            get(key).clear();
        }
    }

    @Override
    public final Map createAsMap() {
        Map unfiltered = this.delegate.asMap();
        RecentlyPlayedStore fun = new RecentlyPlayedStore(19, this);
        return new ValueMap(unfiltered, fun);
    }

    @Override
    public final Collection createValues() {
        return new MultimapValues(0, this);
    }

    @Override
    public final Set createKeySet() {
        // Keys come from the delegate unchanged, so a key whose values are all rejected still
        // appears.
        return this.delegate.keySet();
    }

    @Override
    public final Iterator entryIterator() {
        Iterator unfiltered = this.delegate.entries().iterator();
        EntryTransformer pred = new EntryTransformer(2, this.predicate);
        return new FilterIterator(unfiltered, pred);
    }

    @Override
    public final Collection get(Object obj) {
        // The cast requires the delegate to hold a List for every key; any other collection throws
        // ClassCastException.
        return AtomicHelper.filter((List) this.delegate.get(obj), new UsageFilter(28, this.predicate, obj));
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        return get(obj).remove(obj2);
    }

    @Override
    public final int size() {
        // Returns the delegate's count without applying the predicate.
        return this.delegate.size();
    }
}
