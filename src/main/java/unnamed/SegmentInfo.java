/*
 * Reads a next-episode entry from a JSON object, using defaults for missing keys.
 */
package unnamed;

import org.json.JSONObject;

/** The next episode named by segments.php ({@code next_episode}). */
public final class SegmentInfo {
    public final int streamId;
    public final String title;
    public final String extension;
    public final String url;

    public SegmentInfo(JSONObject json) {
        // stream_id is used first, then id, then 0.
        this.streamId = json.optInt("stream_id", json.optInt("id", 0));
        this.title = json.optString("title", "");
        this.extension = json.optString("container_extension", "mp4");
        this.url = json.optString("url", "");
    }

    public boolean isAvailable() {
        // An entry with stream_id 0 and an empty url counts as missing. Either a positive id or a
        // non-empty url is enough.
        return streamId > 0 || !url.isEmpty();
    }
}
