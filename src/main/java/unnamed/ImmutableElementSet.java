/*
 * The distinct elements of the owner's count table, shown as a set.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

/** The distinct elements of a counted set. */
public final class ImmutableElementSet extends ImmutableSet {
    public final SetBackedView owner;

    public ImmutableElementSet(SetBackedView owner) {
        this.owner = owner;
    }

    @Override
    public boolean contains(Object o) {
        return owner.contains(o);
    }

    @Override
    public Iterator iterator() {
        // The keys array can be longer than the number of entries, so the list is cut at
        // counts.size to leave out the unused slots.
        return Arrays.asList(owner.counts.keys).subList(0, owner.counts.size).iterator();
    }

    @Override
    public int size() {
        return owner.counts.size;
    }
}
