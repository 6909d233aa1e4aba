/*
 * Holds an immutable set with a precomputed hash code. The elements array gives the iteration
 * order and the table answers membership. EMPTY uses the shared empty array for both, with size,
 * mask and hash all 0.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

/** An immutable set of several elements, kept in insertion order with their hash table. */
public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, ImmutableCollection.EMPTY_ARRAY, ImmutableCollection.EMPTY_ARRAY);

    public final int cachedHash;
    public final int mask;
    public final int size;
    public final Object[] elements;
    public final Object[] table;

    public RegularImmutableSet(int hashCode, int mask, int size, Object[] elements, Object[] table) {
        this.cachedHash = hashCode;
        this.mask = mask;
        this.size = size;
        this.elements = elements;
        this.table = table;
    }

    @Override
    public boolean contains(Object o) {
        // A null probe, or an empty table as in EMPTY, returns false without scanning.
        if (o == null || table.length == 0) return false;
        // Scans every slot of the table in turn, not only the slot the mask would pick. Null slots
        // never match, because equals(null) is false by contract.
        for (Object e : table) {
            if (o.equals(e)) return true;
        }
        return false;
    }

    @Override
    public Iterator iterator() {
        // Only the first size entries are iterated, so the elements array may be longer than the
        // set; for example, size 2 over an array of 4 yields just the first two.
        return Arrays.asList(elements).subList(0, size).iterator();
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int hashCode() {
        return cachedHash;
    }
}
