package unnamed;

import java.util.List;

/** For a filtered multimap's map view: a key's value list narrowed to the values the filter accepts. */
public final class RecentlyPlayedStore {
    public final int kind;
    public final FilteredMultimap multimap;

    public RecentlyPlayedStore(int kind, FilteredMultimap multimap) {
        this.kind = kind;
        this.multimap = multimap;
    }

    public Object transformEntry(Object key, Object values) {
        return AtomicHelper.filter((List) values, new UsageFilter(28, multimap.predicate, key));
    }
}
