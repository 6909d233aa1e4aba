/*
 * Orders channel slots by ranker.rank, lowest first, and breaks ties with the value each slot's
 * key has in rankByKey.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class PriorityComparator implements Comparator {
    public final Refresher ranker;
    public final Map<Integer, Integer> rankByKey;

    public PriorityComparator(Refresher ranker, Map<Integer, Integer> rankByKey) {
        this.ranker = ranker;
        this.rankByKey = rankByKey;
    }

    @Override
    public final int compare(Object first, Object second) {
        ChannelSlot left = (ChannelSlot) first;
        ChannelSlot right = (ChannelSlot) second;
        int leftRank = ranker.rank(left);
        int rightRank = ranker.rank(right);
        if (leftRank != rightRank) return Integer.compare(leftRank, rightRank);
        // Every key compared must be in rankByKey, because unboxing a missing value throws; with
        // equal ranks, where 7 maps to 0 and 3 maps to 1, key 7 sorts first.
        return Integer.compare(rankByKey.get(left.key), rankByKey.get(right.key));
    }
}
