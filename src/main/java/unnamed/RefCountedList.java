/*
 * Counts references per Handle and keeps copy-on-write snapshots: items lists every reference
 * including repeats, and uniqueItems lists each distinct handle once. Changes happen under lock
 * and replace the snapshots with new unmodifiable copies, so a list handed out earlier never
 * changes underneath its reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RefCountedList implements Iterable {
    public final Object lock = new Object();
    public final HashMap counts = new HashMap();
    public Set uniqueItems = Collections.EMPTY_SET;
    public List items = Collections.EMPTY_LIST;

    public final int getCount(Handle item) {
        synchronized (this.lock) {
            Integer count = (Integer) this.counts.get(item);
            if (count != null) {
                return count.intValue();
            }
            return 0;
        }
    }

    /**
     * An unknown handle is ignored. At count 1 the handle leaves counts and uniqueItems; otherwise
     * the count drops by one, for example from 2 to 1, and the handle stays in uniqueItems.
     */
    public final void release(Handle item) {
        synchronized (this.lock) {
            Integer val = (Integer) this.counts.get(item);
            if (val == null) {
                return;
            }
            ArrayList<Handle> items = new ArrayList<>(this.items);
            // List.remove removes only the first equal element, which is one reference.
            items.remove(item);
            this.items = Collections.unmodifiableList(items);
            int subCount = val.intValue();
            if (subCount == 1) {
                this.counts.remove(item);
                HashSet<Handle> uniqueItems = new HashSet<>(this.uniqueItems);
                uniqueItems.remove(item);
                this.uniqueItems = Collections.unmodifiableSet(uniqueItems);
            } else {
                this.counts.put(item, Integer.valueOf(val.intValue() - 1));
            }
        }
    }

    @Override
    public final Iterator iterator() {
        Iterator<Handle> it;
        synchronized (this.lock) {
            // Only reading the snapshot needs the lock; iteration then runs outside it over an
            // unmodifiable list.
            it = this.items.iterator();
        }
        return it;
    }
}
