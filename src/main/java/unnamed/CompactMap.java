package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/** A small map kept in two parallel arrays, in insertion order; its entries are MapEntryViews. */
public final class CompactMap {
    /** Marks a slot that holds no value. */
    public static final Object unset = new Object();

    private Object[] keys = new Object[4];
    private Object[] values = new Object[4];
    private int size;

    /** The map all access goes through instead of the arrays, or null (none here). */
    public Map delegate() {
        return null;
    }

    public Object[] keys() {
        return keys;
    }

    public Object[] values() {
        return values;
    }

    public int size() {
        return size;
    }

    public int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) return i;
        }
        return -1;
    }

    public Object put(Object key, Object value) {
        int i = indexOf(key);
        if (i >= 0) {
            Object old = values[i];
            values[i] = value;
            return old;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size++] = value;
        return null;
    }
}
