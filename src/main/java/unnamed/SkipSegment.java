package unnamed;

import org.json.JSONObject;

/** A named span of an episode (intro, recap, outro, post_credits); its id is its kind. */
public final class SkipSegment {
    public final String id;
    public final double startSec;
    public final double endSec;
    public final double durationSec;
    public final String confidence;
    public final String detection;

    public SkipSegment(JSONObject json) {
        this.id = json.optString("kind", json.optString("id", ""));
        this.startSec = json.optDouble("start_s", -1.0);
        this.endSec = json.optDouble("end_s", -1.0);
        this.durationSec = json.optDouble("duration_s", 0.0);
        this.confidence = json.optString("confidence", "");
        this.detection = json.optString("detection", "");
    }
}
