/*
 * run passes fetch to the repository's tryPlaybackServers and posts whatever it returns, or any
 * exception, to the callback. fetch builds the player_api URL from the account it is handed and
 * parses the JSON reply. For kind 0 it also flattens the per-season episode arrays into one list
 * of episode items.
 */
package unnamed;

import com.solmedor.player.data.XtreamContentType;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a title's details from the playlist host (H player_api.php): kind 1 get_vod_info gives
 * ContentDetails, kind 0 get_series_info gives an EpisodeListResponse. The result or the error
 * goes to the callback through the repository's main-thread handler.
 */
public final class TrackFetchTask implements Runnable {
    public final SettingsRepository settings;
    public final ResultCallback3 callback;
    public final Account account;
    public final int titleId;
    public final int kind;

    public TrackFetchTask(SettingsRepository settings, ResultCallback3 callback, Account account, int titleId, int kind) {
        this.settings = settings;
        this.callback = callback;
        this.account = account;
        this.titleId = titleId;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            settings.postResult(callback, settings.tryPlaybackServers(account, this::fetch));
        } catch (Exception e) {
            settings.postError(callback, e);
        }
    }

    private Object fetch(Account a) throws org.json.JSONException {
        // Every kind other than 0 asks get_vod_info, so kind 1 and unknown kinds both yield
        // ContentDetails.
        String action = kind == 0 ? "get_series_info&series_id=" : "get_vod_info&vod_id=";
        // The username and password are URL-encoded, and the int title id is appended as it is.
        JSONObject json = new JSONObject(SettingsRepository.fetchString(ServerUrls.normalize(a.host)
                + "/player_api.php?username=" + StreamApi.urlEncodeComponent(a.username)
                + "&password=" + StreamApi.urlEncodeComponent(a.password) + "&action=" + action + titleId));
        ContentDetails details = ContentDetails.fromInfo(json.optJSONObject("info"));
        if (kind != 0) return details;
        ArrayList<ContentItem> episodes = new ArrayList<>();
        JSONObject bySeason = json.optJSONObject("episodes");
        if (bySeason != null) {
            // Episodes are appended season by season in key iteration order, and a season whose
            // value is not an array is skipped by the null check.
            for (Iterator<String> it = bySeason.keys(); it.hasNext(); ) {
                String season = it.next();
                JSONArray list = bySeason.optJSONArray(season);
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject e = list.getJSONObject(i);
                    JSONObject info = e.optJSONObject("info");
                    String plot = info == null ? "" : info.optString("plot");
                    // Without an info object, the image and duration stay empty. The series id
                    // becomes each episode's parent string, and the container extension defaults
                    // to mp4.
                    ContentItem ep = new ContentItem(XtreamContentType.EPISODE, e.optString("title"), e.optInt("id"),
                            String.valueOf(titleId), info == null ? "" : info.optString("movie_image"),
                            info == null ? "" : info.optString("duration"), e.optString("container_extension", "mp4"));
                    // The episode's own season field is used first, and the map key only when that
                    // field is absent.
                    ep.season = e.optString("season", season);
                    ep.overview = plot;
                    episodes.add(ep);
                }
            }
        }
        return new EpisodeListResponse(details, episodes);
    }
}
