/*
 * Base for read-only collections. It supplies a list view, iterates that view, and makes every
 * mutating method final so that it always throws.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.function.Predicate;

/** A collection that cannot be changed (Guava ImmutableCollection); every mutator throws. */
public abstract class ImmutableCollection extends AbstractCollection {
    /**
     * A shared zero-length array that holds nothing and so can be handed out freely.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /** Whether this collection is a view onto a larger one, so a copy would be smaller. */
    public boolean isPartialView() {
        // The default is false; subclasses that wrap part of a larger store return true.
        return false;
    }

    public ReadOnlyIterator readOnlyIterator() {
        // Iterates the asList view from index 0.
        return new ListBackedSequence(asList(), 0);
    }

    /**
     * Builds the list view with ByteStrings.copyOf on every call; overriding this changes what
     * readOnlyIterator walks.
     */
    public ByteStrings asList() {
        return ByteStrings.copyOf(this);
    }

    /**
     * Each mutator is final, so a subclass can't make the collection writable through these
     * methods.
     */
    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeIf(Predicate filter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
