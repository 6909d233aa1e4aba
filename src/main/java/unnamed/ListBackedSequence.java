/*
 * Reads items from the wrapped list by index; SizedSequence gets the list's size before the given
 * size.
 */
package unnamed;

public final class ListBackedSequence extends SizedSequence {

    public final ByteStrings list;

    @Override
    public final Object getItem(int index) {
        return list.get(index);
    }

    public ListBackedSequence(ByteStrings list, int size) {
        super(list.size(), size);
        this.list = list;
    }
}
