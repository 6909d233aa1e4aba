/*
 * A list whose elements are the first size slots of an array, so the array may be longer than the
 * list. get checks the index against size, not against the array length; toArray copies only those
 * slots, while internalArray returns the backing array itself.
 */
package unnamed;

/** An immutable list held in (the first size slots of) an array. */
public final class ClockSource extends ByteStrings {
    public static final ClockSource EMPTY = new ClockSource(EMPTY_ARRAY, 0);

    public final transient Object[] array;
    public final transient int size;

    public ClockSource(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        // Stops an index that falls inside the array but past size from reaching unused slots.
        AccessPolicy.checkElementIndex(index, size);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object[] internalArray() {
        return array;
    }

    @Override
    public Object[] toArray() {
        return java.util.Arrays.copyOf(array, size);
    }
}
