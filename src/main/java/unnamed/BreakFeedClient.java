package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/** Reads ad breaks out of the live break feed (DeckConfig.current.factsUrl). */
public final class BreakFeedClient {

    /** Adds the break an entry describes (start/end or break_start/break_end, confidence) when it has a start. */
    public static void addBreak(ArrayList<CommercialBreak2> breaks, JSONObject entry) {
        long start = readTime(entry, "start", "break_start");
        long end = readTime(entry, "end", "break_end");
        if (start > 0L) {
            breaks.add(new CommercialBreak2(entry.optDouble("confidence", 0.0), start, end));
        }
    }

    /**
     * The time under the first key present, in epoch milliseconds: numbers below 10^12 are epoch
     * seconds, text is ISO 8601 ("2024-05-01T20:15:00Z"). 0 when absent or unreadable.
     */
    public static long readTime(JSONObject entry, String key, String altKey) {
        Object value = entry.opt(key);
        if (value == null) {
            value = entry.opt(altKey);
        }
        if (value instanceof Number) {
            double n = ((Number) value).doubleValue();
            return n < 1e12 ? (long) (n * 1000) : (long) n;
        }
        if (value instanceof String) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse((String) value).getTime();
            } catch (Exception e) {
                return 0L;
            }
        }
        return 0L;
    }
}
