package unnamed;

import java.util.Comparator;

/** Natural orderings used by the track comparison chains. */
public final class SortOrder {
    public static final Comparator ascending = Comparator.naturalOrder();
    public static final Comparator descending = Comparator.reverseOrder();
}
