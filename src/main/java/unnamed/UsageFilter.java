package unnamed;

/** Accepts a value when the entry predicate accepts it paired with key. */
public final class UsageFilter implements ItemPredicate {
    public final int kind;
    public final ItemPredicate entryPredicate;
    public final Object key;

    public UsageFilter(int kind, ItemPredicate entryPredicate, Object key) {
        this.kind = kind;
        this.entryPredicate = entryPredicate;
        this.key = key;
    }

    @Override
    public boolean apply(Object value) {
        return entryPredicate.apply(new KeyValueEntry(key, value));
    }
}
