/*
 * Takes an array snapshot of a collection, so later changes to the source aren't seen.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/** A fixed copy of a collection's elements, in its order. */
public final class ImmutableSequence {
    private final Object[] elements;

    private ImmutableSequence(Object[] elements) {
        this.elements = elements;
    }

    public static ImmutableSequence copyOf(Collection collection) {
        return new ImmutableSequence(collection.toArray());
    }

    public Iterator iterate() {
        // The unmodifiable wrapper makes the iterator's remove throw, so the snapshot can't be
        // changed through it.
        return Collections.unmodifiableList(Arrays.asList(elements)).iterator();
    }
}
