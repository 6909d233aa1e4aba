/*
 * Holds one guide programme and parses a guide file into a list of them sorted by start time. The
 * time checks compare against a now supplied by the caller, in the same epoch-second units.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** One guide programme; times are epoch seconds. */
public class Program {
    public String title = "";
    public String subtitle = "";
    public String category = "";
    public String seriesTitle = "";
    public String extra = "";
    public long startTime;
    public long endTime;
    public int season;
    public int episode;
    public int year;

    public boolean hasStarted(long now) {
        return startTime <= now;
    }

    public boolean isPast(long now) {
        return endTime <= now;
    }

    /**
     * Live is a half-open range: at now == startTime the programme is live, and at now == endTime
     * it is already past. isAiringAt and isCurrent give the same answer.
     */
    public boolean isLive(long now) {
        return startTime <= now && now < endTime;
    }

    public boolean isAiringAt(long now) {
        return isLive(now);
    }

    public boolean isCurrent(long now) {
        return isLive(now);
    }

    /** A guide file {G}/prog/<key>.json: an array of programmes, sorted by start. */
    public static ArrayList<Program> parseList(String raw) throws org.json.JSONException {
        JSONArray arr = new JSONArray(raw);
        ArrayList<Program> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            Program p = new Program();
            // Missing keys give empty strings and zeros, so a programme with no start or stop
            // sorts first and reads as already past.
            p.title = o.optString("title");
            p.subtitle = o.optString("subtitle");
            p.category = o.optString("category");
            p.seriesTitle = o.optString("series_title");
            p.extra = o.optString("extra");
            p.startTime = o.optLong("start");
            p.endTime = o.optLong("stop");
            p.season = o.optInt("season");
            p.episode = o.optInt("episode");
            p.year = o.optInt("year");
            out.add(p);
        }
        // List.sort is stable, so programmes with equal start times keep their order in the file.
        out.sort((a, b) -> Long.compare(a.startTime, b.startTime));
        return out;
    }
}
