package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The client of the app's service endpoints (base E next to the playlist host): a worker pool with
 * a main-thread handler, and the HTTP helpers the tasks use. kind only tells the callers' pools
 * apart.
 */
public final class StreamApi {
    /** The fixed native catalogue host M; the system property points it at a local server. */
    public static final String PORTAL = System.getProperty("media.portal", "https://media-portal.example/api/v1/");
    static final String USER_AGENT = "InfiniteStream/0.3 Android";

    public final int kind;
    public final ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public StreamApi(int kind) {
        this.kind = kind;
        this.executor = Executors.newCachedThreadPool();
    }

    public static String urlEncodeComponent(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** GET when body is null, otherwise a form POST. A JSON error body is returned as is. */
    public static String httpRequestV03(int connectMs, int readMs, String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(connectMs);
        c.setReadTimeout(readMs);
        c.setRequestProperty("User-Agent", USER_AGENT);
        c.setRequestProperty("Accept", "application/json");
        try {
            if (body != null) send(c, "application/x-www-form-urlencoded", body);
            return readReply(c);
        } finally {
            c.disconnect();
        }
    }

    public static String httpRequestLegacy(String url, String body) throws IOException {
        return httpRequestV03(10000, 20000, url, body);
    }

    public static String postJson(String url, JSONObject body) throws IOException {
        return postJsonWithPin(url, body, null);
    }

    public static String postJsonWithPin(String url, JSONObject body, String pin) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestProperty("User-Agent", USER_AGENT);
        if (pin != null) c.setRequestProperty("X-Pin", pin);
        try {
            send(c, "application/json", body.toString());
            return readReply(c);
        } finally {
            c.disconnect();
        }
    }

    private static void send(HttpURLConnection c, String type, String body) throws IOException {
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type + "; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readReply(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        String text = in == null ? "" : readAll(in);
        if (code >= 400 && !text.trim().startsWith("{")) throw new IOException("HTTP " + code);
        return text;
    }

    static String readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    public static JSONObject buildCredentialsJson(Account account) throws org.json.JSONException {
        JSONObject o = new JSONObject();
        o.put("username", account.username);
        o.put("password", account.password);
        return o;
    }

    /** The server's own message (a plain IOException carrying the reply's error text), else the fallback. */
    public static String safeErrorMessage(Exception e, String fallback) {
        String m = e == null ? null : e.getMessage();
        return e != null && e.getClass() == IOException.class && m != null && !m.isEmpty() && !m.startsWith("HTTP ")
                ? m : fallback;
    }

    /** The resolve.php reply. */
    public static VodState parseResolveResult(JSONObject json) {
        VodState s = new VodState();
        s.available = json.optBoolean("available", false);
        s.locked = json.optBoolean("locked", false);
        s.adFree = json.optBoolean("ad_free", false);
        s.upsellAvailable = json.optBoolean("upsell_available", false);
        s.upsellSeen = json.optBoolean("upsell_seen", false);
        s.provider = json.optString("provider");
        JSONObject p = json.optJSONObject("play");
        if (p != null) {
            s.playInfo = new PlayInfo(p.optString("key"), p.optString("media_type", "movie"), p.optInt("season"),
                    p.optInt("episode"), p.optInt("trex_id"), p.optInt("mega_id"));
            s.playInfo.kind = p.optString("kind", s.playInfo.mediaType);
            s.playInfo.imdbId = p.optString("imdb_id");
            s.playInfo.number = p.optInt("number");
            s.playInfo.fallbackNumber = p.optInt("fallback_number");
        }
        return s;
    }

    /** One vault_search.php result. */
    public static RemoteItem parseTitle(JSONObject o) {
        RemoteItem r = new RemoteItem();
        r.name = o.optString("name", o.optString("title"));
        r.tmdbId = o.optString("tmdb_id");
        r.numericId = o.optInt("id");
        r.label = o.optString("label");
        r.coverUrl = o.optString("cover");
        r.backdropUrl = o.optString("backdrop");
        r.extension = o.optString("ext", "mp4");
        r.rating = o.optDouble("rating", 0);
        r.year = o.optInt("year");
        r.plot = o.optString("plot");
        r.series = "series".equals(o.optString("type"));
        r.entitled = o.optBoolean("entitled", false);
        JSONArray cast = o.optJSONArray("cast");
        for (int i = 0; cast != null && i < cast.length(); i++) r.cast.add(cast.optString(i));
        JSONArray seasons = o.optJSONArray("seasons");
        for (int i = 0; seasons != null && i < seasons.length(); i++) {
            JSONObject s = seasons.optJSONObject(i);
            if (s == null) continue;
            ArrayList<Episode> eps = new ArrayList<>();
            JSONArray ea = s.optJSONArray("episodes");
            for (int j = 0; ea != null && j < ea.length(); j++) {
                JSONObject e = ea.optJSONObject(j);
                if (e != null) eps.add(new Episode(e.optInt("number", j + 1), e.optString("title")));
            }
            r.seasons.add(new Season(s.optInt("number", i + 1), s.optInt("episode_count", eps.size()), eps));
        }
        return r;
    }

    /** The sports-events.json file. */
    public static Guide parseGuide(String text) throws org.json.JSONException {
        JSONObject json = new JSONObject(text);
        ArrayList<GameEntry> games = new ArrayList<>();
        JSONArray arr = json.optJSONArray("games");
        for (int i = 0; arr != null && i < arr.length(); i++) games.add(GameEntry.fromJson(arr.getJSONObject(i)));
        return new Guide(json.optLong("updated_at"), games);
    }

    /** The download status: {E}/download_status.php -> {ready, size, url}. */
    public static DownloadStatus getDownloadStatus(String apiBase, Account account, String id, String token) throws Exception {
        JSONObject j = new JSONObject(httpRequestV03(8000, 20000, apiBase + "/download_status.php?username="
                + urlEncodeComponent(account.username) + "&password=" + urlEncodeComponent(account.password)
                + "&id=" + urlEncodeComponent(id) + "&token=" + urlEncodeComponent(token), null));
        if (j.has("ok") && !j.optBoolean("ok")) throw new IOException(j.optString("error", "Download refused"));
        return new DownloadStatus(j.optBoolean("ready"), j.optLong("size"), j.optString("url"));
    }

    /** The playback report (playback-report.php), fire and forget. */
    public void reportEvent(String baseUrl, Account account, PlayInfo info, String outcome) {
        if (baseUrl != null && account != null) executor.execute(new BackgroundJob(account, outcome, info, baseUrl, 14));
    }

    /** The help report: {base}/report.php (form); the callback gets true or the error. */
    public void sendReport(String baseUrl, Account account, String kind, int streamId, String title, String detail,
            String op, String token, String device, ResultCallback3 callback) {
        executor.execute(() -> {
            try {
                String body = "username=" + urlEncodeComponent(account == null ? "" : account.username)
                        + "&password=" + urlEncodeComponent(account == null ? "" : account.password)
                        + "&kind=" + urlEncodeComponent(kind) + "&stream_id=" + streamId
                        + "&title=" + urlEncodeComponent(title) + "&detail=" + urlEncodeComponent(detail)
                        + "&op=" + urlEncodeComponent(op) + "&token=" + urlEncodeComponent(token)
                        + "&device=" + urlEncodeComponent(device);
                boolean ok = new JSONObject(httpRequestV03(5000, 10000, baseUrl + "/report.php", body)).optBoolean("ok");
                mainHandler.post(() -> callback.onResult(ok));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }
}
