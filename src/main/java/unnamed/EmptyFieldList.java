/*
 * Wraps an ArrayList as a repeated-field list whose adds first pass through ensureIsMutable. EMPTY
 * is made immutable when the class loads, so callers get room to write from
 * mutableCopyWithCapacity.
 */
package unnamed;

import java.util.ArrayList;

/** The list behind repeated fields; EMPTY is the shared immutable empty one. */
public final class EmptyFieldList extends AbstractIdList {
    public static final EmptyFieldList EMPTY = new EmptyFieldList(new ArrayList(0));
    private final ArrayList list;

    static {
        EMPTY.makeImmutable();
    }

    public EmptyFieldList(ArrayList list) {
        this.list = list;
    }

    @Override
    public IdList mutableCopyWithCapacity(int capacity) {
        // The copy never has less room than the current size. For example, asking for 2 with 5
        // elements gives room for 5.
        ArrayList copy = new ArrayList(Math.max(capacity, list.size()));
        copy.addAll(list);
        return new EmptyFieldList(copy);
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        list.add(index, element);
        modCount++;
    }
}
