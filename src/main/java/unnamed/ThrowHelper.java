package unnamed;

import java.util.Iterator;

public final class ThrowHelper {
    private ThrowHelper() {}

    /** The error for a pending item the analytics cannot encode: no pending item type is known. */
    public static RuntimeException fromIterator(Iterator iterator) {
        return new IllegalStateException("Unsupported pending item: " + iterator.next());
    }
}
