package unnamed;

import org.json.JSONObject;

/** Where a theme's art comes from: a served URL or a bundled asset name. */
public final class ArtSource {
    public final String name;

    public ArtSource(String name) {
        this.name = name;
    }

    public String getAssetName() {
        return name;
    }

    public String resolveUrl() {
        return name;
    }

    /** A non-empty string or an object's "url" gives a new source; anything else keeps the fallback. */
    public static ArtSource parse(Object value, ArtSource fallback) {
        String s = value instanceof JSONObject ? ((JSONObject) value).optString("url", "") : value instanceof String ? (String) value : "";
        return s.trim().isEmpty() ? fallback : new ArtSource(s.trim());
    }
}
