/*
 * Builds a get_short_epg request for one channel from the account's host and credentials, blocks
 * on the HTTP call, and parses epg_listings into EpgEntry2 programmes. Either the list or the
 * exception is posted to the callback on the main looper, so the callback always runs on the main
 * thread. The kind field is stored but never read.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 3: a live channel's programmes from the playlist server (player_api.php?action=get_short_epg),
 * handed to the callback on the main thread.
 */
public final class FetchJob implements Runnable {
    public final SettingsRepository repository;
    public final ResultCallback8 callback;
    public final Account account;
    public final int channelId;
    public final int kind;

    public FetchJob(SettingsRepository repository, ResultCallback8 callback, Account account, int channelId, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.account = account;
        this.channelId = channelId;
        this.kind = kind;
    }

    @Override
    public void run() {
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        try {
            // Only one trailing slash is removed, so a host ending in "/" joins "/player_api.php"
            // without doubling it, while "//" at the end would keep one slash.
            String base = account.host.endsWith("/") ? account.host.substring(0, account.host.length() - 1) : account.host;
            // Username and password are URL-encoded so that reserved characters cannot break the
            // query; the request asks for at most 12 listings.
            String url = base + "/player_api.php?username=" + StreamApi.urlEncodeComponent(account.username)
                    + "&password=" + StreamApi.urlEncodeComponent(account.password)
                    + "&action=get_short_epg&stream_id=" + channelId + "&limit=12";
            // optJSONArray yields null when the key is missing, and the loop condition treats that
            // as empty, so the callback receives an empty list.
            JSONArray listings = new JSONObject(StreamApi.httpRequestV03(5000, 10000, url, null)).optJSONArray("epg_listings");
            ArrayList programs = new ArrayList();
            for (int i = 0; listings != null && i < listings.length(); i++) {
                JSONObject p = listings.getJSONObject(i);
                // optLong gives 0 for a missing timestamp, and EpgEntry2 turns 0 into an empty
                // label.
                programs.add(new EpgEntry2(decode(p.optString("title")), p.optLong("start_timestamp"), p.optLong("stop_timestamp")));
            }
            main.post(() -> callback.onSuccess(programs));
        } catch (Exception e) {
            // Any failure here, such as invalid JSON or a thrown request, reaches onError instead
            // of onSuccess.
            main.post(() -> callback.onError(e));
        }
    }

    /** Xtream sends programme titles in Base64; plain text is kept as it is. */
    private static String decode(String text) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input. Text that happens
            // to be valid Base64 is still decoded.
            return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 falls back to the title exactly as received.
            return text;
        }
    }
}
