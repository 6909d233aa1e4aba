package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * Iterates a map of value collections as a flat sequence of key/value entries, moving on to
 * the next key's values only once the current ones are used up.
 */
public final class NestedMapIterator extends ReadOnlyIterator {
    public final ReadOnlyIterator outerIterator;
    public Object currentKey;
    public ReadOnlyIterator innerIterator;

    public NestedMapIterator(FrozenListMultimap source) {
        super(0);
        this.outerIterator = source.backingMap.entrySet().readOnlyIterator();
        this.currentKey = null;
        this.innerIterator = ByteStrings.EMPTY_SEQUENCE;
    }

    @Override
    public final boolean hasNext() {
        return this.innerIterator.hasNext() || this.outerIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            this.currentKey = entry.getKey();
            this.innerIterator = ((ImmutableCollection) entry.getValue()).readOnlyIterator();
        }
        Object key = this.currentKey;
        Objects.requireNonNull(key);
        return new KeyValueEntry(key, this.innerIterator.next());
    }
}
