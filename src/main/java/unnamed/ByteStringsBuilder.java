/*
 * Accumulates non-null elements in a growable array and builds an immutable list from a trimmed
 * copy.
 */
package unnamed;

import java.util.Arrays;

/** Collects elements for an immutable list. */
public final class ByteStringsBuilder {
    public Object[] contents = new Object[4];
    public int size;

    public ByteStringsBuilder add(Object element) {
        if (element == null) throw new NullPointerException("at index " + size);
        // Capacity doubles when full: 4, then 8, then 16.
        if (size == contents.length) contents = Arrays.copyOf(contents, size * 2);
        contents[size++] = element;
        return this;
    }

    public ByteStrings build() {
        // The built list gets its own copy, so later adds to the builder never change it.
        return ByteStrings.create(size, Arrays.copyOf(contents, size));
    }
}
