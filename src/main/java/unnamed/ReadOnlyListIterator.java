package unnamed;

import java.util.ListIterator;

/** A list iterator that does not support set or add (nor remove). */
public abstract class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    public ReadOnlyListIterator(int kind) {
        super(kind);
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
