/*
 * A one-element immutable set for the ImmutableSet2 family; size, iteration, membership and hash
 * all come from the single stored element.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** An immutable set of one element. */
public final class SingletonImmutableSet2 extends ImmutableSet2 {
    public final Object element;

    public SingletonImmutableSet2(Object element) {
        this.element = element;
    }

    @Override
    public boolean contains(Object o) {
        // Calls equals on the stored element, so the element must not be null.
        return element.equals(o);
    }

    @Override
    public Iterator iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public int hashCode() {
        // Equals the sum of element hashes that the Set contract asks for.
        return element.hashCode();
    }
}
