/*
 * Set base class whose removeAll picks the cheaper loop: it walks the argument or this set,
 * depending on their sizes. Unwrapped views are compared directly, and a null argument fails fast
 * in both bulk methods.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class MutableSetBase extends AbstractSet {
    @Override
    public boolean removeAll(Collection collection) {
        // Throws NullPointerException at once on a null argument.
        collection.getClass();
        if (collection instanceof MultiCollection) {
            // A MultiCollection is replaced by the collection its SetBackedView unwraps to before
            // sizes are compared.
            collection = ((SetBackedView) ((MultiCollection) collection)).unwrap();
        }
        // Non-sets, or sets no larger than this one, are walked and removed one by one; a list is
        // always walked, since its contains would be linear.
        if (!(collection instanceof Set) || collection.size() <= size()) {
            boolean changed = false;
            for (Object element : collection) {
                changed |= remove(element);
            }
            return changed;
        }
        // A larger set is probed instead: with 3 elements here and a 100-element set, only 3
        // contains lookups run.
        boolean changed = false;
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
                iterator.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        // Rejects null before the inherited retainAll runs.
        collection.getClass();
        return super.retainAll(collection);
    }
}
