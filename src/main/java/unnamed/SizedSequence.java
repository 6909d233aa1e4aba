/*
 * A bidirectional cursor over positions 0 through size whose subclasses supply only getItem. The
 * position sits between elements: next reads at the position and then advances, while previous
 * steps back first and then reads.
 */
package unnamed;

import java.util.NoSuchElementException;

/** A read-only list iterator over indexes 0..size-1, reading each element through getItem. */
public abstract class SizedSequence extends ReadOnlyListIterator {
    public final int size;
    public int position;

    public SizedSequence(int size, int position) {
        super(0);
        // Position may equal size, which puts the cursor after the last element; for size 3, the
        // starts 0 to 3 are accepted.
        if (position < 0 || position > size) throw new IndexOutOfBoundsException("index (" + position + ") must not be greater than size (" + size + ")");
        this.size = size;
        this.position = position;
    }

    public abstract Object getItem(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // From position 1, next returns item 1 and leaves the position at 2; a following previous
        // returns item 1 again.
        return getItem(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return getItem(--position);
    }

    @Override
    public final int previousIndex() {
        // At the start this is -1.
        return position - 1;
    }
}
