package unnamed;

/** Checks under a short name. */
public final class d2 {
    private d2() {}

    /** The index, when it lies in [0, size). */
    public static int p(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }
}
