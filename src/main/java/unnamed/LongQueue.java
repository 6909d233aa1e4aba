package unnamed;

import java.util.NoSuchElementException;

/** A first-in first-out queue of longs in a ring whose capacity is a power of two (mask = capacity - 1). */
public final class LongQueue {
    public int head;
    public int tail;
    public int size;
    public long[] values;
    public int mask;

    public void add(long value) {
        if (size == values.length) {
            long[] grown = new long[values.length * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = values[(head + i) & mask];
            }
            values = grown;
            head = 0;
            tail = size - 1;
            mask = grown.length - 1;
        }
        tail = (tail + 1) & mask;
        values[tail] = value;
        size++;
    }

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
