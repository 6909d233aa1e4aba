package unnamed;

import android.content.Context;

import com.solmedor.player.workspace.WorkspaceActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Vault's copies of a remote title (streams.php by trex id) and the report of the copy
 * played, with the workspace's current login.
 */
public final class VaultClient {
    public final WorkspaceActivity activity;

    public VaultClient(Context context) {
        this.activity = (WorkspaceActivity) context;
    }

    /** The best copy for quality "4k" (tallest) or "hd" (tallest up to 1080), or null. */
    public PlayableCopy lookup(String baseUrl, RemoteItem item, String quality, int season, int episode) throws Exception {
        Account account = activity.account;
        StringBuilder url = new StringBuilder(baseUrl).append("/streams.php?username=")
                .append(StreamApi.urlEncodeComponent(account.username)).append("&password=")
                .append(StreamApi.urlEncodeComponent(account.password)).append("&type=")
                .append(item.isSeries() ? "series" : "movie").append("&trex_id=").append(item.numericId);
        if (season > 0) url.append("&s=").append(season);
        if (episode > 0) url.append("&e=").append(episode);
        JSONArray candidates = new JSONObject(StreamApi.httpRequestV03(5000, 60000, url.toString(), null)).optJSONArray("candidates");
        PlayableCopy best = null;
        int bestHeight = -1;
        boolean uhd = "4k".equals(quality);
        for (int i = 0; candidates != null && i < candidates.length(); i++) {
            JSONObject c = candidates.getJSONObject(i);
            int measured = c.optInt("measured_height", 0);
            int reported = c.optInt("quality", 0);
            int height = measured > 0 ? measured : reported;
            if (c.optString("url").isEmpty() || (!uhd && height > 1080) || height <= bestHeight) continue;
            best = new PlayableCopy(c.optString("url"), measured > 0 ? "measured" : "reported", measured, reported);
            bestHeight = height;
        }
        return best;
    }

    /** The playback report: the copy started playing (fire and forget). */
    public void reportCopy(String baseUrl, RemoteItem item, PlayableCopy copy, int season, int episode) {
        Account account = activity.account;
        if (account == null) return;
        PlayInfo info = new PlayInfo("", item.isSeries() ? "series" : "movie", season, episode, item.numericId, 0);
        new BackgroundJob(account, "started", info, baseUrl, 14).run();
    }
}
