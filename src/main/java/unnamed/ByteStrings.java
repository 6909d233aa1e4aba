/*
 * Provides an immutable random-access list with no null elements. Factories check for nulls and
 * return the shared empty list for zero elements. Subclasses supply size and get. Every search,
 * equality, hashing and iteration method here works through those two calls. Index-based mutators
 * always throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/**
 * An immutable list (Guava ImmutableList): array backed (ClockSource) or a window onto one
 * (SubListView). Elements are never null.
 */
public abstract class ByteStrings extends ImmutableCollection implements List, RandomAccess {
    /**
     * An iterator at index 0 over an empty list.
     */
    public static final ListBackedSequence EMPTY_SEQUENCE = new ListBackedSequence(new ClockSource(EMPTY_ARRAY, 0), 0);

    public static ByteStringsBuilder builder() {
        return new ByteStringsBuilder();
    }

    public static ByteStrings of(Object element) {
        return create(1, element);
    }

    public static ByteStrings listOf(Object... elements) {
        // The varargs array is cloned because create takes ownership of the array it receives.
        return create(elements.length, elements.clone());
    }

    /** The first n elements of array, which the list then owns. */
    public static ByteStrings create(int n, Object... array) {
        // Zero elements always give the shared EMPTY instance, whatever the array holds. Entries
        // past n are ignored.
        if (n == 0) return ClockSource.EMPTY;
        // The null check runs before wrapping, so a null element never reaches a list; the
        // exception names its index.
        for (int i = 0; i < n; i++) {
            if (array[i] == null) throw new NullPointerException("at index " + i);
        }
        return new ClockSource(array, n);
    }

    public static ByteStrings copyOf(Collection elements) {
        // A full immutable list is returned as the same instance. A partial view is copied into
        // its own array of just its elements.
        if (elements instanceof ByteStrings && !((ByteStrings) elements).isPartialView()) return (ByteStrings) elements;
        Object[] array = elements.toArray();
        return create(array.length, array);
    }

    public static ByteStrings wrap(ClockSource list) {
        return list;
    }

    public static ByteStrings fromClock(ClockSource list) {
        return list;
    }

    /** A copy of elements sorted by comparator. */
    public static ClockSource copyWithPool(Comparator comparator, Collection elements) {
        // Sorts a fresh array, not the caller's collection. The cast is sound because create
        // returns a ClockSource whenever the length is nonzero.
        Object[] array = elements.toArray();
        Arrays.sort(array, comparator);
        return array.length == 0 ? ClockSource.EMPTY : (ClockSource) create(array.length, array);
    }

    /**
     * Defaults for lists that expose no backing array: null, and the whole range 0..size().
     */
    public Object[] internalArray() {
        return null;
    }

    public int startIndex() {
        return 0;
    }

    public int endIndex() {
        return size();
    }

    @Override
    public ByteStrings asList() {
        return this;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ReadOnlyListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ReadOnlyListIterator listIterator(int index) {
        // Each call creates a new read-only iterator starting at the given index.
        return new ListBackedSequence(this, index);
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public int indexOf(Object o) {
        // Because elements are never null, null is never found and get(i) never needs a null
        // check.
        if (o == null) return -1;
        for (int i = 0; i < size(); i++) {
            if (o.equals(get(i))) return i;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o == null) return -1;
        for (int i = size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) return i;
        }
        return -1;
    }

    @Override
    public ByteStrings subList(int fromIndex, int toIndex) {
        // A full range returns this list, and an empty range returns EMPTY. Any other range gives
        // a view that shares the elements. For example, size 5 and subList(1, 3) give a view of 2
        // elements starting at index 1.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size()) throw new IndexOutOfBoundsException(fromIndex + ".." + toIndex + " of " + size());
        int length = toIndex - fromIndex;
        if (length == size()) return this;
        if (length == 0) return ClockSource.EMPTY;
        return new SubListView(this, fromIndex, length);
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Any List with the same elements in the same order is equal, whatever its class.
        if (!(o instanceof List)) return false;
        List other = (List) o;
        if (other.size() != size()) return false;
        Iterator it = other.iterator();
        for (int i = 0; i < size(); i++) {
            if (!get(i).equals(it.next())) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Follows the List hash rule so lists that are equal hash the same. For one element a, the
        // hash is 31 + a.hashCode().
        for (int i = 0; i < size(); i++) hash = 31 * hash + get(i).hashCode();
        return hash;
    }
}
