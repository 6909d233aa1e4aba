// Replacement for the servers the app talks to and that can't be had here: the user's Xtream
// playlist server, the service endpoints next to it, the static guide files, the native catalogue
// at the fixed media-portal.example host and the management server (which refuses). It computes
// its replies from catalogue.json and the request, and keeps recordings, series rules and reports
// in memory. Started on localhost by the tests and by the start.
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReplacementServer {
    public static final String DATA = "stubs/replacement/catalogue.json";
    private static final Pattern MEDIA = Pattern.compile("/(live|movie|series|timeshift|recording)/([^/]+)/([^/]+)/(?:.*/)?(\\w+)\\.(\\w+)");

    public final JSONObject data;
    /** Every request received, as "METHOD path?query body", oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> recordings = new ArrayList<>();
    public final List<JSONObject> seriesRules = new ArrayList<>();
    private final HttpServer http;
    private int nextId = 1;

    public ReplacementServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        JSONArray seeds = data.getJSONObject("dvr").getJSONArray("recordings");
        for (int i = 0; i < seeds.length(); i++) {
            JSONObject r = seeds.getJSONObject(i);
            long minute = now() / 60 * 60;
            recordings.add(new JSONObject(r.toString()).put("id", "r" + nextId++)
                    .put("start", minute + r.getLong("start_offset_min") * 60).put("stop", minute + r.getLong("end_offset_min") * 60));
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port and points the app's fixed hosts at it. */
    public static ReplacementServer start() throws IOException, JSONException {
        ReplacementServer server = new ReplacementServer(0);
        System.setProperty("media.portal", server.baseUrl() + "/api/v1/");
        System.setProperty("mgmt.base", server.baseUrl() + "/mgmt/");
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> p = parse(query);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    p.put(k, json.get(k).toString());
                }
            } else if (!text.isEmpty() && (type == null || type.contains("form"))) {
                p.putAll(parse(text));
            }
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (text.isEmpty() ? "" : " " + text));
            Matcher media = MEDIA.matcher(path);
            if (media.matches()) {
                media(ex, media);
                return;
            }
            Object reply = route(path.substring(path.lastIndexOf('/') + 1), path, p);
            if (reply == null) {
                send(ex, 404, "{\"ok\":false,\"error\":\"not_found\"}", "application/json");
            } else {
                send(ex, 200, reply.toString(), "application/json");
            }
        } catch (Exception e) {
            send(ex, 500, "{\"ok\":false,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}", "application/json");
        }
    }

    private synchronized Object route(String name, String path, Map<String, String> p) throws JSONException {
        if (path.startsWith("/mgmt/")) {
            // No activation code is known, so no device is enrolled: enrolment and every device call are refused.
            return new JSONObject().put("ok", false).put("error", name.equals("enroll.php") ? "code_unknown" : "device_unknown");
        }
        switch (name) {
            case "meta.json":
                return new JSONObject().put("version", data.getJSONObject("guide").getString("version"));
            case "channels.json":
                return guideChannels();
            case "sports-events.json":
                return sports();
        }
        if (path.startsWith("/prog/")) {
            return programmes(name.substring(0, name.length() - 5));
        }
        JSONObject user = user(p);
        if (name.equals("player_api.php")) {
            return playerApi(user, p);
        }
        if (user == null) {
            return new JSONObject().put("ok", false).put("error", "invalid_credentials");
        }
        switch (name) {
            case "categories.php":
                return categories(p.get("type"));
            case "items.php":
                return items(p);
            case "record.php":
                return "stop".equals(p.get("action")) ? stopRecording(user, p.get("id")) : record(user, p);
            case "recordings.php":
                return recordingsReply(user);
            case "download_size.php":
            case "download_status.php":
                return download(user, name, p);
            case "series_api.php":
                return seriesApi(p);
            case "segments.php":
                JSONObject segments = data.getJSONObject("segments").optJSONObject(p.getOrDefault("entry", ""));
                return segments != null ? segments : new JSONObject().put("duration_s", 0).put("segments", new JSONArray());
            case "live_page.php":
            case "vault_page.php":
            case "dvrplus_page.php":
                return "email_link".equals(p.get("action")) ? ok() : offer(name.replace(".php", ""));
            case "vault_purchase.php":
                return new JSONObject().put("ok", false).put("error", "Purchases are not available on this device.");
            case "":
                return new JSONObject().put("", false).put("error", "Purchases are not available on this device.");
            case "streams.php":
                return streams(p);
            case "vault_search.php":
                return search(p.getOrDefault("q", ""), Integer.parseInt(p.getOrDefault("limit", "10")));
            case "resolve.php":
                return resolve(p);
            case "upsell_seen.php":
            case "playback-report.php":
            case "playback-stop.php":
            case "crash.php":
            case "report.php":
            case "search_count.php":
            case "search_click.php":
            case "watch.php":
                return ok();
        }
        return null;
    }

    private JSONObject ok() throws JSONException {
        return new JSONObject().put("ok", true);
    }

    private JSONObject user(Map<String, String> p) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("username").equals(p.get("username")) && u.getString("password").equals(p.get("password"))) {
                return u;
            }
        }
        return null;
    }

    private Object playerApi(JSONObject user, Map<String, String> p) throws JSONException {
        if (user == null) {
            return new JSONObject().put("user_info", new JSONObject().put("auth", 0));
        }
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "get_series_info":
                return seriesInfo(p.get("series_id"));
            case "get_vod_info":
                JSONObject movie = find("vod", p.get("vod_id"), false);
                return movie == null ? new JSONObject() : new JSONObject().put("info", movie.optJSONObject("info"))
                        .put("movie_data", new JSONObject().put("stream_id", movie.getInt("id")).put("name", movie.getString("name")).put("container_extension", movie.optString("ext", "mp4")));
            case "get_short_epg":
                return shortEpg(p.get("stream_id"), Integer.parseInt(p.getOrDefault("limit", "4")));
        }
        JSONObject info = new JSONObject().put("auth", 1).put("status", user.getString("status"))
                .put("username", user.getString("username")).put("exp_date", String.valueOf(user.getLong("exp_date")))
                .put("max_connections", user.optString("max_connections", "1"));
        return new JSONObject().put("user_info", info).put("server_info", new JSONObject().put("time_now", now()));
    }

    private JSONObject seriesInfo(String id) throws JSONException {
        JSONObject series = find("series", id);
        if (series == null) {
            return new JSONObject().put("episodes", new JSONObject());
        }
        JSONObject episodes = new JSONObject();
        JSONArray seasons = series.getJSONArray("seasons");
        for (int s = 0; s < seasons.length(); s++) {
            JSONArray list = new JSONArray();
            for (int e = 1; e <= seasons.getInt(s); e++) {
                int epId = series.getInt("id") * 1000 + (s + 1) * 100 + e;
                list.put(new JSONObject().put("id", String.valueOf(epId)).put("episode_num", e).put("season", s + 1)
                        .put("title", series.getString("name") + " S" + (s + 1) + "E" + e).put("container_extension", "mp4")
                        .put("info", new JSONObject().put("duration", "00:45:00").put("plot", "Episode " + e + " of season " + (s + 1) + ".")));
            }
            episodes.put(String.valueOf(s + 1), list);
        }
        return new JSONObject().put("info", series.optJSONObject("info")).put("episodes", episodes);
    }

    private static String section(String type) {
        return type == null ? "vod" : type;
    }

    private JSONObject categories(String type) throws JSONException {
        return new JSONObject().put("ok", true).put("categories", data.getJSONObject("categories").getJSONArray(section(type)));
    }

    private JSONObject items(Map<String, String> p) throws JSONException {
        String type = section(p.get("type"));
        String catId = p.get("cat");
        List<JSONObject> matches = new ArrayList<>();
        JSONArray all = data.getJSONObject("items").getJSONArray(type);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("cat_id").equals(catId)) matches.add(all.getJSONObject(i));
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "200")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(matches.size(), page * size); i++) out.put(matches.get(i));
        int pages = Math.max(1, (matches.size() + size - 1) / size);
        return new JSONObject().put("ok", true).put("pages", pages).put("items", out);
    }

    private JSONObject find(String type, String id) throws JSONException {
        return find(type, id, true);
    }

    /** The playlist's item of this type and id, or else (withVault) the vault's title of this id. */
    private JSONObject find(String type, String id, boolean withVault) throws JSONException {
        JSONArray own = data.getJSONObject("items").getJSONArray(type);
        for (JSONArray all : withVault ? new JSONArray[] {own, data.getJSONArray("vault")} : new JSONArray[] {own}) {
            for (int i = 0; i < all.length(); i++) {
                if (String.valueOf(all.getJSONObject(i).getInt("id")).equals(id)) return all.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray guideChannels() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray live = data.getJSONObject("items").getJSONArray("live");
        for (int i = 0; i < live.length(); i++) {
            out.put(new JSONObject().put("epg_id", live.getJSONObject(i).getString("epg_id")).put("name", live.getJSONObject(i).getString("name")));
        }
        return out;
    }

    /** Each channel's schedule repeats its programme list, hour by hour, from six hours ago. */
    private JSONArray programmes(String key) throws JSONException {
        JSONArray titles = data.getJSONObject("guide").getJSONObject("programmes").optJSONArray(key);
        JSONArray out = new JSONArray();
        if (titles == null) return out;
        long hour = now() / 3600 * 3600;
        for (int h = -6; h < 18; h++) {
            JSONObject t = titles.getJSONObject(Math.floorMod(h, titles.length()));
            out.put(new JSONObject(t.toString()).put("start", hour + h * 3600L).put("stop", hour + (h + 1) * 3600L));
        }
        return out;
    }

    /** A channel's programmes from now on, titles in Base64 as Xtream sends them. */
    private JSONObject shortEpg(String streamId, int limit) throws JSONException {
        JSONObject channel = find("live", streamId);
        JSONArray all = channel == null ? new JSONArray() : programmes(channel.getString("epg_id"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length() && out.length() < limit; i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.getLong("stop") <= now()) continue;
            out.put(new JSONObject().put("title", java.util.Base64.getEncoder().encodeToString(p.getString("title").getBytes(StandardCharsets.UTF_8)))
                    .put("start_timestamp", p.getLong("start")).put("stop_timestamp", p.getLong("stop")));
        }
        return new JSONObject().put("epg_listings", out);
    }

    private JSONObject sports() throws JSONException {
        JSONObject sports = new JSONObject(data.getJSONObject("sports").toString());
        JSONArray games = sports.getJSONArray("games");
        long base = now() / 900 * 900;
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            g.put("start", base + g.getLong("start_offset_min") * 60).put("end", base + g.getLong("end_offset_min") * 60);
        }
        return sports;
    }

    private JSONObject record(JSONObject user, Map<String, String> p) throws JSONException {
        long start = Long.parseLong(p.getOrDefault("start", "0"));
        long stop = Long.parseLong(p.getOrDefault("stop", "0"));
        if (stop <= start) {
            return new JSONObject().put("ok", false).put("error", "Invalid programme times");
        }
        if (usedSeconds(user) + (stop - start) > data.getJSONObject("dvr").getLong("quota_seconds")) {
            return new JSONObject().put("ok", false).put("error", "Your recording space is full");
        }
        String id = "r" + nextId++;
        recordings.add(new JSONObject().put("id", id).put("username", user.getString("username")).put("title", p.getOrDefault("title", "")).put("epg_id", p.getOrDefault("epg_id", ""))
                .put("stream_id", p.getOrDefault("stream_id", "")).put("start", start).put("stop", stop));
        return ok().put("id", id);
    }

    private JSONObject stopRecording(JSONObject user, String id) throws JSONException {
        for (JSONObject r : recordings(user)) {
            if (r.getString("id").equals(id)) {
                r.put("stopped_at", Math.min(now(), r.getLong("stop")));
                return ok();
            }
        }
        return new JSONObject().put("ok", false).put("error", "No such recording");
    }

    /** The user's recordings: those the household scheduled on other TVs (the data file's) and here. */
    private List<JSONObject> recordings(JSONObject user) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : recordings) if (r.getString("username").equals(user.getString("username"))) out.add(r);
        return out;
    }

    private static String status(JSONObject r) throws JSONException {
        long start = r.getLong("start");
        long end = r.optLong("stopped_at", r.getLong("stop"));
        return r.has("stopped_at") && end <= start ? "cancelled" : r.has("stopped_at") ? "stopped"
                : now() < start ? "queued" : now() < end ? "recording" : "ready";
    }

    private long usedSeconds(JSONObject user) throws JSONException {
        long used = 0;
        for (JSONObject r : recordings(user)) used += Math.max(0, Math.min(r.optLong("stopped_at", r.getLong("stop")), r.getLong("stop")) - r.getLong("start"));
        return used;
    }

    private JSONObject recordingsReply(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject r : recordings(user)) {
            JSONObject channel = find("live", r.getString("stream_id"));
            list.put(new JSONObject(r.toString()).put("status", status(r)).put("end", r.getLong("stop"))
                    .put("channel_name", channel == null ? "" : channel.getString("name")).put("play_url", fileUrl(user, r, "")));
        }
        JSONObject usage = new JSONObject().put("used_seconds", usedSeconds(user))
                .put("quota_seconds", data.getJSONObject("dvr").getLong("quota_seconds")).put("dvr_plus", false);
        return new JSONObject().put("ok", true).put("recordings", list).put("usage", usage);
    }

    private String fileUrl(JSONObject user, JSONObject r, String copy) throws JSONException {
        return baseUrl() + "/recording/" + user.getString("username") + "/" + user.getString("password") + "/" + copy + r.getString("id") + ".ts";
    }

    /** A finished recording's copy is one TS packet a minute for HEVC, two for H.264. */
    private static int packets(JSONObject r, boolean hevc) throws JSONException {
        return (int) ((r.getLong("stop") - r.getLong("start")) / 60) * (hevc ? 1 : 2);
    }

    /** The download sizes (two copies: medium HEVC when the device decodes it, small H.264) and status (one copy's file). */
    private JSONObject download(JSONObject user, String name, Map<String, String> p) throws JSONException {
        for (JSONObject r : recordings(user)) {
            if (!r.getString("id").equals(p.get("id"))) continue;
            boolean ready = status(r).equals("ready");
            if (name.equals("download_size.php")) {
                return ok().put("medium", new JSONObject().put("ready", ready && "1".equals(p.get("hevc"))).put("size", 188L * packets(r, true)))
                        .put("small", new JSONObject().put("ready", ready).put("size", 188L * packets(r, false)));
            }
            boolean hevc = "hevc".equals(p.get("token"));
            return ok().put("ready", ready).put("size", 188L * packets(r, hevc)).put("url", fileUrl(user, r, hevc ? "hevc/" : "h264/"));
        }
        return new JSONObject().put("ok", false).put("error", "No such recording");
    }

    private JSONObject seriesApi(Map<String, String> p) throws JSONException {
        String action = p.getOrDefault("action", "list");
        if (action.equals("list")) {
            return ok().put("rules", new JSONArray(seriesRules));
        }
        if (action.equals("create")) {
            JSONObject rule = new JSONObject().put("rule_id", "s" + nextId++).put("title", p.getOrDefault("title", ""))
                    .put("channel", p.getOrDefault("channel", "")).put("mode", p.getOrDefault("mode", "new")).put("paused", false);
            seriesRules.add(rule);
            return ok().put("rule_id", rule.getString("rule_id"));
        }
        for (JSONObject rule : new ArrayList<>(seriesRules)) {
            if (rule.getString("rule_id").equals(p.get("rule_id"))) {
                if (action.equals("delete")) seriesRules.remove(rule);
                else rule.put("paused", action.equals("pause"));
                return ok();
            }
        }
        return new JSONObject().put("ok", false).put("error", "No such series rule");
    }

    private JSONObject offer(String page) throws JSONException {
        return new JSONObject(data.getJSONObject("offers").getJSONObject(page).toString()).put("ok", true).put("entitled", false);
    }

    private JSONObject streams(Map<String, String> p) throws JSONException {
        JSONArray candidates = new JSONArray();
        String id = p.getOrDefault("mega_id", p.getOrDefault("trex_id", p.getOrDefault("imdb", "")));
        JSONObject title = find("vod", id) != null ? find("vod", id) : find("series", id);
        if (title != null) {
            String ext = title.optString("ext", "mp4");
            candidates.put(new JSONObject().put("quality", 1080).put("tier", 1).put("source", "vault").put("cached", true)
                    .put("needs_detail", false).put("url", baseUrl() + "/movie/vault/vault/" + title.getInt("id") + "." + ext));
            if (title.optBoolean("uhd")) {
                candidates.put(new JSONObject(candidates.getJSONObject(0).toString()).put("quality", 2160));
            }
        }
        boolean uhd = title != null && title.optBoolean("uhd");
        return new JSONObject().put("ok", true).put("candidates", candidates).put("fourk_available", uhd).put("entitled", false);
    }

    private JSONObject search(String q, int limit) throws JSONException {
        JSONArray results = new JSONArray();
        String needle = q.toLowerCase();
        JSONArray all = data.getJSONArray("vault");
        for (int i = 0; i < all.length() && results.length() < limit; i++) {
            if (!needle.isEmpty() && all.getJSONObject(i).getString("name").toLowerCase().contains(needle)) results.put(all.getJSONObject(i));
        }
        return new JSONObject().put("ok", true).put("results", results).put("entitled", false).put("provider", "vault");
    }

    private JSONObject resolve(Map<String, String> p) throws JSONException {
        String title = p.getOrDefault("title", "").toLowerCase();
        JSONArray all = data.getJSONObject("items").getJSONArray("vod");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (!title.isEmpty() && item.getString("name").toLowerCase().equals(title)) {
                return new JSONObject().put("ok", true).put("available", true).put("locked", true).put("ad_free", true)
                        .put("upsell_available", true).put("provider", "vault")
                        .put("play", new JSONObject().put("kind", "movie").put("mega_id", item.getInt("id")).put("media_type", "movie"));
            }
        }
        return new JSONObject().put("ok", true).put("available", false);
    }

    private void media(HttpExchange ex, Matcher m) throws IOException, JSONException {
        String kind = m.group(1).equals("movie") ? "vod" : m.group(1).equals("timeshift") ? "live" : m.group(1);
        Map<String, String> creds = new LinkedHashMap<>();
        creds.put("username", m.group(2));
        creds.put("password", m.group(3));
        boolean vault = m.group(2).equals("vault");
        String id = m.group(4);
        if (kind.equals("recording")) {
            recordingFile(ex, user(creds), id, m.group(0).contains("/hevc/"));
            return;
        }
        if (m.group(1).equals("live") && user(creds) != null && streamsInUse(user(creds))) {
            send(ex, 429, "", "text/plain");
            return;
        }
        boolean known = kind.equals("series") ? find("series", String.valueOf(Integer.parseInt(id) / 1000)) != null : find(kind, id, vault) != null;
        if ((user(creds) == null && !vault) || !known) {
            send(ex, 404, "", "text/plain");
            return;
        }
        sendTs(ex, 64, m.group(5), kind.equals("live") ? null : kind.equals("series") ? "2700" : "6720");
    }

    /** Live streams are refused while the user's running recordings hold all their connections. */
    private boolean streamsInUse(JSONObject user) throws JSONException {
        int running = 0;
        for (JSONObject r : recordings(user)) if (status(r).equals("recording")) running++;
        return running >= Integer.parseInt(user.optString("max_connections", "1"));
    }

    private void recordingFile(HttpExchange ex, JSONObject user, String id, boolean hevc) throws IOException, JSONException {
        for (JSONObject r : user == null ? new ArrayList<JSONObject>() : recordings(user)) {
            if (r.getString("id").equals(id) && status(r).equals("ready")) {
                sendTs(ex, packets(r, hevc), "ts", String.valueOf(r.getLong("stop") - r.getLong("start")));
                return;
            }
        }
        send(ex, 404, "", "text/plain");
    }

    /** MPEG-TS null packets stand for the stream (the app's engine decodes nothing), from the requested range on. */
    private static void sendTs(HttpExchange ex, int packets, String ext, String duration) throws IOException {
        byte[] body = new byte[188 * packets];
        for (int i = 0; i < body.length; i += 188) {
            body[i] = 0x47;
            body[i + 1] = 0x1f;
            body[i + 2] = (byte) 0xff;
            body[i + 3] = 0x10;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
        from = Math.min(from, body.length);
        if (from > 0) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(body, from, body.length);
        ex.getResponseHeaders().add("Content-Type", ext.equals("mp4") ? "video/mp4" : "video/mp2t");
        if (duration != null) {
            ex.getResponseHeaders().add("X-Content-Duration", duration);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(part);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
