package unnamed;

/** A chunk index: each chunk's size, offset, duration and start time (its key). */
public final class IndexTable {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durations;
    public final long[] keys;

    public IndexTable(int[] sizes, long[] offsets, long[] durations, long[] keys) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durations = durations;
        this.keys = keys;
    }
}
