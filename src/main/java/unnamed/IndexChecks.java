package unnamed;

/** Checks under a short name. */
public final class IndexChecks {
    private IndexChecks() {}

    /** The index, when it lies in [0, size). */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }
}
