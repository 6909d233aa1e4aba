/*
 * Wraps an iterator lazily: hasNext and remove go straight to the source, and next applies the
 * function to each element only as it is fetched.
 */
package unnamed;

import java.util.Iterator;

/** Iterates another iterator's elements passed through a function. */
public final class TransformingIterator implements Iterator {
    public final Iterator source;
    public final KeyFunction function;

    public TransformingIterator(Iterator source, KeyFunction function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return function.apply(source.next());
    }

    @Override
    public void remove() {
        source.remove();
    }
}
