/*
 * An immutable reminder record: the start and stop times in epoch seconds, plus the EPG id,
 * channel and title strings as given.
 */
package unnamed;

/** A programme reminder (ztv_reminders:items); times are epoch seconds. */
public class EpgEntry {
    public final long start;
    public final long stop;
    public final String epg;
    public final String channel;
    public final String title;

    public EpgEntry(long start, long stop, String epg, String channel, String title) {
        this.start = start;
        this.stop = stop;
        this.epg = epg;
        this.channel = channel;
        this.title = title;
    }
}
