/*
 * Builds a title's display details from an Xtream info JSON object. fromInfo reads each field
 * under its usual key, and for several fields falls back to a second key: plot then description,
 * cast then actors, releasedate then releaseDate, duration then episode_run_time, movie_image then
 * cover. Keys that are missing give empty strings. fromInfo does not fill castPhotos.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** A title's details from the Xtream info object (get_vod_info / get_series_info). */
public class ContentDetails {
    public String overview = "";
    public String cast = "";
    public final HashMap<String, String> castPhotos = new HashMap<>();
    public String director = "";
    public String genres = "";
    public String rating = "";
    public String releaseDate = "";
    public String runtime = "";
    public String posterUrl = "";
    public String backdropUrl = "";

    public static ContentDetails fromInfo(JSONObject info) {
        ContentDetails d = new ContentDetails();
        // A null info returns an object with every text field left empty.
        if (info == null) return d;
        d.overview = info.optString("plot", info.optString("description"));
        d.cast = info.optString("cast", info.optString("actors"));
        d.director = info.optString("director");
        d.genres = info.optString("genre");
        d.rating = info.optString("rating");
        d.releaseDate = info.optString("releasedate", info.optString("releaseDate"));
        d.runtime = info.optString("duration", info.optString("episode_run_time"));
        d.posterUrl = info.optString("movie_image", info.optString("cover"));
        JSONArray backdrops = info.optJSONArray("backdrop_path");
        // Only the first backdrop URL is kept; a missing or empty array leaves it empty.
        d.backdropUrl = backdrops != null && backdrops.length() > 0 ? backdrops.optString(0) : "";
        return d;
    }
}
