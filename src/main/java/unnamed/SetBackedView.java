/*
 * An immutable counted set whose total count is summed once from the map, so size() does no work.
 * Iteration repeats each key as many times as its count, while membership and the element set see
 * each key only once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/** An immutable counted set held in an ElementCountMap; its element set is an ImmutableElementSet. */
public final class SetBackedView extends ImmutableCountedSet {
    public static final SetBackedView EMPTY = new SetBackedView(new ElementCountMap());

    public final ElementCountMap counts;
    private final int total;

    public SetBackedView(ElementCountMap counts) {
        this.counts = counts;
        int sum = 0;
        // Only the first counts.size slots are live; keys a and b with counts 2 and 3 give a total
        // of 5.
        for (int i = 0; i < counts.size; i++) sum += counts.values[i];
        this.total = sum;
    }

    @Override
    public Set elementSet() {
        // Each call wraps this view in a new element set rather than caching one.
        return new ImmutableElementSet(this);
    }

    /** The distinct elements, which set operations use in place of the counted set. */
    public Set unwrap() {
        return elementSet();
    }

    @Override
    public Set entrySet() {
        Object[] entries = new Object[counts.size];
        // Each entry pairs a key with its count at the same slot.
        for (int i = 0; i < counts.size; i++) entries[i] = new ElementCount(counts.keys[i], counts.values[i]);
        return ImmutableSet.construct(entries.length, entries);
    }

    @Override
    public boolean contains(Object o) {
        // Null is turned away before the lookup, so indexOf never sees it; any index of zero or
        // more means the key is held.
        return o != null && counts.indexOf(o) >= 0;
    }

    @Override
    public Iterator iterator() {
        // Sized to the total so the list never grows; counts a:2, b:1 fill it as [a, a, b].
        ArrayList all = new ArrayList(total);
        for (int i = 0; i < counts.size; i++) {
            for (int n = 0; n < counts.values[i]; n++) all.add(counts.keys[i]);
        }
        return ByteStrings.copyOf(all).iterator();
    }

    @Override
    public int size() {
        return total;
    }
}
