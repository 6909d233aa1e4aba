package unnamed;

import java.util.HashSet;
import java.util.function.Predicate;

/** Item filters of a category page: 0 the item's id is in a set, 2 the item meets the minimum rating. */
public final class FilterComparator implements Predicate {
    public final int kind;
    public final Object target;

    public FilterComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object o) {
        ContentItem item = (ContentItem) o;
        if (kind == 0) return ((HashSet) target).contains(item.id);
        return CategoryPanel.parseRating(item) >= ((CategoryPanel) target).minRating;
    }
}
