/*
 * Immutable pair of an int index and a long timeUs, set by the constructor.
 */
package unnamed;

public final class IndexedTime {
    public final int index;
    public final long timeUs;

    public IndexedTime(int index, long value, long timeUs) {
        this.index = index;
        this.timeUs = timeUs;
    }
}
