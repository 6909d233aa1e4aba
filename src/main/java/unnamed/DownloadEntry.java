/*
 * Holds one download's record and converts it to and from JSON. toJson writes all eight fields
 * under their own names, so fromJson reads back an equal entry.
 */
package unnamed;

import org.json.JSONObject;

/** One offline download of a cloud recording; status is queued, downloading, converting, paused, error or ready. */
public class DownloadEntry {
    public String id = "";
    public String title = "";
    public String codec = "";
    public String token = "";
    public String status = "queued";
    public String error = "";
    public long totalBytes;
    public long expiresAt;

    JSONObject toJson() throws org.json.JSONException {
        return new JSONObject().put("id", id).put("title", title).put("codec", codec).put("token", token)
                .put("status", status).put("error", error).put("totalBytes", totalBytes).put("expiresAt", expiresAt);
    }

    static DownloadEntry fromJson(JSONObject o) {
        DownloadEntry e = new DownloadEntry();
        e.id = o.optString("id");
        e.title = o.optString("title");
        e.codec = o.optString("codec");
        e.token = o.optString("token");
        // A record without a status comes back queued, like a new entry. Missing strings come back
        // empty and missing numbers come back zero.
        e.status = o.optString("status", "queued");
        e.error = o.optString("error");
        e.totalBytes = o.optLong("totalBytes");
        e.expiresAt = o.optLong("expiresAt");
        return e;
    }
}
