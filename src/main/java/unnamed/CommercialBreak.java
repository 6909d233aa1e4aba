package unnamed;

import org.json.JSONObject;

/** An ad break inside a recording, in media seconds. */
public final class CommercialBreak {
    public final double startSec;
    public final double endSec;

    public CommercialBreak(JSONObject json) {
        this.startSec = json.optDouble("start_s", -1.0);
        this.endSec = json.optDouble("end_s", -1.0);
    }
}
