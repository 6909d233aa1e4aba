/*
 * Accumulates element counts in an ElementCountMap through addCount, which add calls with a count
 * of 1.
 */
package unnamed;

/** Collects elements with counts for an immutable counted set. */
public final class CountedSetBuilder {
    public ElementCountMap counts;
    public boolean buildInvoked;

    public CountedSetBuilder add(Object element) {
        return addCount(1, element);
    }

    public CountedSetBuilder addCount(int count, Object element) {
        if (element == null) throw new NullPointerException();
        if (count < 0) throw new IllegalArgumentException("occurrences cannot be negative: " + count);
        // When buildInvoked is set, the map is first copied into a fresh one with the same key
        // capacity and the flag is cleared, so the earlier map is never changed.
        if (buildInvoked) {
            ElementCountMap copy = new ElementCountMap();
            copy.init(counts.keys.length);
            for (int i = 0; i < counts.size; i++) copy.add(counts.keys[i], counts.values[i]);
            counts = copy;
            buildInvoked = false;
        }
        // A count of zero passes the checks but adds nothing.
        if (count > 0) counts.add(element, count);
        return this;
    }
}
