package unnamed;

import java.util.NoSuchElementException;

/** A first-in first-out queue of longs in a ring whose capacity is a power of two (mask = capacity - 1). */
public final class LongQueue {
    public int head;
    public int tail;
    public int size;
    public long[] values;
    public int mask;

    public long pop() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        long value = values[head];
        head = (head + 1) & mask;
        size--;
        return value;
    }
}
