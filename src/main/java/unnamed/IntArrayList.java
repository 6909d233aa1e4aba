/*
 * An int list over a growable array, where size marks the used prefix; the generic get and add box
 * and unbox around getInt and addInt, and EMPTY is one shared immutable instance.
 */
package unnamed;

import java.util.Arrays;

/** A repeated int (or enum) field without boxing. */
public final class IntArrayList extends AbstractIdList implements IntList {
    public static final IntArrayList EMPTY = new IntArrayList(new int[0], 0);
    private int[] array;
    public int size;

    static {
        EMPTY.makeImmutable();
    }

    public IntArrayList(int[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public IntArrayList copyWithCapacity(int capacity) {
        // The copy's array is never shorter than size, e.g. capacity 2 with size 5 gives length 5.
        return new IntArrayList(Arrays.copyOf(array, Math.max(capacity, size)), size);
    }

    @Override
    public IdList mutableCopyWithCapacity(int capacity) {
        return copyWithCapacity(capacity);
    }

    public void addInt(int value) {
        ensureIsMutable();
        if (size == array.length) {
            // Grows to half again plus one: length 10 becomes 16, and 0 becomes 1, so an empty
            // array can still grow.
            array = Arrays.copyOf(array, size * 3 / 2 + 1);
        }
        array[size++] = value;
        modCount++;
    }

    public int getInt(int index) {
        // Bounds are checked against size, not the array length, so spare capacity is never read.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return array[index];
    }

    @Override
    public Object get(int index) {
        return getInt(index);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Object element) {
        // Only appending at the end is accepted; any other index throws.
        if (index != size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        addInt((Integer) element);
    }
}
