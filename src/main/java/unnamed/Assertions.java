/*
 * Plain checks throw on a false condition, optionally with a formatted message. The management
 * calls build a form of parameters and POST it to mgmt.base plus a page name. An error field in
 * the reply becomes a DecodeException, and an unreadable reply becomes an IOException.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Argument checks, and the client of the management server S (enrol, check-in, state reports).
 * The server's base URL is the system property mgmt.base; without it every call fails.
 */
public final class Assertions {
    /** Set when the secure credential store had to fall back to plain storage. */
    public static volatile boolean storageDegraded;

    private Assertions() {
    }

    public static void check(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkArgument(boolean condition, String template, Object... args) {
        if (!condition) throw new IllegalArgumentException(String.format(template, args));
    }

    /** Checks that index is a valid element index of a list of the given size. */
    public static int p(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return index;
    }

    /** The ids of the categories known to be adult (ContentFilter records them as the catalogue loads). */
    public static HashSet<String> loadAdultSet(Context context) {
        // The set is copied because the one SharedPreferences.getStringSet returns must not be
        // modified.
        return new HashSet<>(context.getApplicationContext().getSharedPreferences("ztv_adult", Context.MODE_PRIVATE)
                .getStringSet("adult_categories", new HashSet<>()));
    }

    public static LinkedHashMap<String, String> baseParams(PreferenceStore store) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Before enrolment the device id and token are sent as empty strings.
        params.put("device_id", store.prefs.getString("device_id", ""));
        params.put("token", store.prefs.getString("token", ""));
        params.put("app_version", "0.4.19-touch");
        params.put("app_version_code", "55");
        return params;
    }

    public static String postForm(String path, Map<String, String> params) throws IOException {
        // An unset or empty property fails at once, before any connection is made.
        String base = System.getProperty("mgmt.base", "");
        if (base.isEmpty()) throw new IOException("Management server not configured");
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Pairs are joined with '&' in insertion order, for example device_id=…&token=…, so
            // the LinkedHashMap decides the order of the fields.
            if (form.length() > 0) form.append('&');
            form.append(StreamApi.urlEncodeComponent(e.getKey())).append('=').append(StreamApi.urlEncodeComponent(e.getValue()));
        }
        // A trailing slash is added only when missing, so both x/api and x/api/ lead to
        // x/api/enroll.php.
        return StreamApi.httpRequestV03(8000, 20000, (base.endsWith("/") ? base : base + "/") + path, form.toString());
    }

    /** A reply with an "error" code is thrown as that DecodeException. */
    private static String checked(String reply) throws IOException, DecodeException {
        try {
            // Any reply that is not a JSON object fails here, and the JSONException becomes an
            // IOException. A non-empty error field throws a DecodeException, which the catch does
            // not intercept.
            String error = new JSONObject(reply).optString("error", "");
            if (!error.isEmpty()) throw new DecodeException(error);
            return reply;
        } catch (org.json.JSONException e) {
            throw new IOException("Malformed management reply", e);
        }
    }

    public static JsonReply enroll(String code, String deviceId, String model) throws IOException, DecodeException {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("device_id", deviceId);
        params.put("model", model);
        try {
            // The checked reply is parsed a second time, into the JSONObject that JsonReply wraps.
            return new JsonReply(new JSONObject(checked(postForm("enroll.php", params))));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public static JsonObject checkIn(PreferenceStore store) throws IOException, DecodeException {
        LinkedHashMap<String, String> params = baseParams(store);
        // The config version this device last applied is sent along, so the server can see the
        // device's current version.
        params.put("config_version_applied", String.valueOf(store.getConfigApplied()));
        return parse(checked(postForm("checkin.php", params)));
    }

    public static JsonObject reportState(PreferenceStore store, String results, String profile) throws IOException, DecodeException {
        LinkedHashMap<String, String> params = baseParams(store);
        // A null argument leaves its field out of the form rather than sending an empty value.
        if (results != null) params.put("results", results);
        if (profile != null) params.put("profile", profile);
        return parse(checked(postForm("report_state.php", params)));
    }

    private static JsonObject parse(String text) throws IOException {
        try {
            // Any parse failure, including a reply that is not a JSON object, is reported as an
            // IOException.
            return WidgetFactory.parseJson(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IOException("Malformed management reply", e);
        }
    }
}
