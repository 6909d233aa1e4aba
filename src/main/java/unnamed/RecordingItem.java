package unnamed;

import org.json.JSONObject;

/** One cloud recording (an entry of recordings.php); times are epoch seconds. */
public class RecordingItem {
    public String id = "";
    public String status = "";
    public String statusLabel = "";
    public String title = "";
    public String channelName = "";
    public int channelId;
    public long startSec;
    public long endSec;
    public long endedSec;
    public long scheduledSeconds;
    public String outcome = "";
    public String playUrl = "";
    public String streamUrl = "";

    public static RecordingItem fromJson(JSONObject o) {
        RecordingItem r = new RecordingItem();
        r.id = o.optString("id");
        r.status = o.optString("status");
        r.statusLabel = o.optString("status_label");
        r.title = o.optString("title");
        r.channelName = o.optString("channel_name");
        r.channelId = o.optInt("stream_id");
        r.startSec = o.optLong("start");
        r.endSec = o.optLong("end");
        r.endedSec = o.optLong("ended_at");
        r.scheduledSeconds = o.optLong("scheduled_seconds", Math.max(0L, r.endSec - r.startSec));
        r.outcome = o.optString("outcome");
        r.playUrl = o.optString("play_url");
        r.streamUrl = o.optString("stream_url", r.playUrl);
        return r;
    }
}
