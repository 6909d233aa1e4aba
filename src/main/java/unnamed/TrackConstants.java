package unnamed;

import java.util.Comparator;

/** An ordering (Guava Ordering); built with no argument it is the natural order of Comparables. */
public class TrackConstants implements Comparator {
    public TrackConstants() {
    }

    public TrackConstants(int kind) {
    }

    @Override
    public int compare(Object left, Object right) {
        return ((Comparable) left).compareTo(right);
    }

    public TrackConstants reverse() {
        return new ReverseOrdering(this);
    }
}
