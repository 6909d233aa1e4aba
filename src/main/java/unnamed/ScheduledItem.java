/*
 * Pairs a media entry with a start time and position; live is true only for a FlaggedStreamEntry
 * whose hidden flag is set.
 */
package unnamed;

public final class ScheduledItem {
    public final BaseMediaEntry source;
    public final long startTime;
    public final int index;
    public final boolean live;

    public ScheduledItem(BaseMediaEntry source, long startTime, int index) {
        this.source = source;
        this.startTime = startTime;
        this.index = index;
        this.live = (source instanceof FlaggedStreamEntry) && ((FlaggedStreamEntry) source).hidden;
    }
}
