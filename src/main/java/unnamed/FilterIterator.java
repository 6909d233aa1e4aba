/*
 * Wraps source lazily and never copies it. hasNext pulls elements from source until predicate
 * accepts one, then holds it in next with ready set. next hands that element over and clears
 * ready. remove goes straight to source, so it is only allowed while nothing is held ahead.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the elements of another iterator that a predicate accepts; remove reaches the source. */
public final class FilterIterator implements Iterator {
    public final Iterator source;
    public final ItemPredicate predicate;
    private Object next;
    private boolean ready;

    public FilterIterator(Iterator source, ItemPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // Advances source only while nothing is held, so repeated hasNext calls do not use up
        // elements; rejected candidates are skipped for good.
        while (!ready && source.hasNext()) {
            Object candidate = source.next();
            if (predicate.apply(candidate)) {
                next = candidate;
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public Object next() {
        // hasNext fetches an element when none is held; with source exhausted and nothing
        // accepted, next throws instead of returning a stale value.
        if (!hasNext()) throw new NoSuchElementException();
        // Clearing ready gives the held element away, so the following hasNext fetches a fresh
        // one.
        ready = false;
        return next;
    }

    @Override
    public void remove() {
        // Once hasNext has held a candidate, source's cursor stands on that candidate, not on the
        // element last returned, so source.remove would delete the wrong one.
        if (ready) throw new IllegalStateException("remove after hasNext");
        source.remove();
    }
}
