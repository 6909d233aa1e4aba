package unnamed;

import java.util.Iterator;

/** An iterator that does not support remove. */
public abstract class ReadOnlyIterator implements Iterator {
    public ReadOnlyIterator(int kind) {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
