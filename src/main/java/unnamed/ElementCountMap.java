/*
 * Counts elements in insertion order in two arrays that share indexes. add finds an existing key
 * by an equals scan over the first size slots and sums into it, or else appends the key. init
 * resets both arrays to a given length.
 */
package unnamed;

import java.util.Arrays;

/** Elements and their counts in insertion order, in parallel arrays. */
public final class ElementCountMap {
    public Object[] keys = new Object[0];
    public int[] values = new int[0];
    public int size;

    public void init(int expectedSize) {
        keys = new Object[expectedSize];
        values = new int[expectedSize];
        size = 0;
    }

    public void ensureCapacity(int capacity) {
        if (capacity > keys.length) {
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
    }

    public int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (keys[i].equals(key)) return i;
        }
        return -1;
    }

    public void add(Object key, int count) {
        int i = indexOf(key);
        if (i >= 0) {
            values[i] += count;
            return;
        }
        // The requested capacity is at least twice the current length. For example, length 4 asks
        // for 8, and length 0 asks for 1.
        ensureCapacity(Math.max(size + 1, keys.length * 2));
        keys[size] = key;
        values[size++] = count;
    }
}
