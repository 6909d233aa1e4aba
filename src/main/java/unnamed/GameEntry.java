package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One game of the sports schedule; times are epoch seconds, a null score is not yet known. */
public class GameEntry {
    public String leagueCode = "";
    public String homeTeam = "";
    public String awayTeam = "";
    public Integer homeScore;
    public Integer awayScore;
    public long startTime;
    public long endTime;
    public String status = "";
    public String liveLabel = "";
    public String note = "";
    public final ArrayList<NonNullString> channels = new ArrayList<>();

    public static GameEntry fromJson(JSONObject o) {
        GameEntry g = new GameEntry();
        g.leagueCode = o.optString("league");
        g.homeTeam = o.optString("home");
        g.awayTeam = o.optString("away");
        g.homeScore = o.isNull("home_score") ? null : o.optInt("home_score");
        g.awayScore = o.isNull("away_score") ? null : o.optInt("away_score");
        g.startTime = o.optLong("start");
        g.endTime = o.optLong("end");
        g.status = o.optString("status");
        g.liveLabel = o.optString("live_label");
        g.note = o.optString("note");
        JSONArray ch = o.optJSONArray("channels");
        for (int i = 0; ch != null && i < ch.length(); i++) g.channels.add(new NonNullString(ch.optString(i)));
        return g;
    }
}
