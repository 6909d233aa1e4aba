/*
 * Holds one programme with its epoch-second times and HH:mm labels, formatted once at construction
 * in the default locale and time zone; isCurrent checks the times against the wall clock.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One programme of a channel's now/next line; times are epoch seconds, labels short local times. */
public class EpgEntry2 {
    public final String title;
    public final long start;
    public final long end;
    public final String startLabel;
    public final String endLabel;

    public EpgEntry2(String title, long start, long end) {
        this.title = title;
        this.start = start;
        this.end = end;
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Seconds are multiplied by 1000 for Date; a time of 0 or less gets an empty label, so
        // start 0 gives "".
        this.startLabel = start > 0 ? f.format(new Date(start * 1000L)) : "";
        this.endLabel = end > 0 ? f.format(new Date(end * 1000L)) : "";
    }

    public boolean isCurrent() {
        long now = System.currentTimeMillis() / 1000L;
        // Half-open range: the programme counts as current at start but not at end.
        return start <= now && now < end;
    }
}
