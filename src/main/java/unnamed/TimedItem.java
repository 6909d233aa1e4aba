/*
 * List of items tagged with a microsecond timestamp and ordered by that timestamp alone.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedItem implements Comparable {
    public long timestampUs;
    public final ArrayList items = new ArrayList();

    public TimedItem() {
        this.timestampUs = -9223372036854775807L;
    }

    @Override
    public final int compareTo(Object obj) {
        TimedItem queueEntry = (TimedItem) obj;
        // Entries with equal timestamps compare as 0 whatever their items hold.
        return Long.compare(this.timestampUs, queueEntry.timestampUs);
    }
}
