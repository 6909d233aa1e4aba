/*
 * Compares Integer positions that index both scores and items, so a sort with it orders positions
 * rather than the items themselves.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

/** Orders indices of matched items: the better match first, then the user's sort, then the list order. */
public final class ChannelOrderComparator implements Comparator {
    public final List scores;
    public final Comparator userComparator;
    public final List items;

    public ChannelOrderComparator(List scores, Comparator userComparator, List items) {
        this.scores = scores;
        this.userComparator = userComparator;
        this.items = items;
    }

    @Override
    public int compare(Object a, Object b) {
        int i = (Integer) a, j = (Integer) b;
        // The arguments are reversed so higher scores sort first. With score 3 at i=1 and 5 at j=2
        // the result is positive, which puts index 2 first.
        int byScore = Integer.compare((Integer) scores.get(j), (Integer) scores.get(i));
        if (byScore != 0) return byScore;
        if (userComparator != null) {
            int byUser = userComparator.compare(items.get(i), items.get(j));
            if (byUser != 0) return byUser;
        }
        // The final fallback to list position means no two distinct positions compare equal, so
        // the original order decides ties.
        return Integer.compare(i, j);
    }
}
