/*
 * Reads and writes the app's settings in the ztv_settings preferences. Each getter returns a fixed
 * default when a key is missing. List settings are stored as a JSON array string and rebuilt on
 * every read. The constructor also opens the management store and publishes itself as the shared
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmedor.player.data.XtreamContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;

/** The app's settings (prefs file ztv_settings): playback, appearance, hidden categories, kids PIN. */
public final class AppSettings {
    /**
     * This order is used when no custom button order has been saved.
     */
    public static final List<String> DEFAULT_BUTTON_ORDER = Arrays.asList("PLAY", "FOUR_K", "EPISODES", "FAVORITE", "MORE");
    /**
     * This always holds the most recently constructed instance.
     */
    public static AppSettings instance;

    public final SharedPreferences prefs;
    /** The management store (ztv_mgmt): enrolled account and device id. */
    public final PreferenceStore store;

    public AppSettings(Context ctx) {
        // Using the application context keeps these preferences from holding on to an activity.
        prefs = ctx.getApplicationContext().getSharedPreferences("ztv_settings", Context.MODE_PRIVATE);
        store = new PreferenceStore(ctx, 1);
        instance = this;
    }

    /** SHA-256 of salt:pin as lowercase hex. */
    public static String hashPin(String salt, String pin) {
        return PreferenceStore.sha256Hex(salt, pin);
    }

    public String getLanguage() {
        return prefs.getString("app_language", "en");
    }

    public String getLiveBuffer() {
        return prefs.getString("live_buffer", "Normal");
    }

    public String getAudioDecoder() {
        return prefs.getString("audio_decoder", "Device");
    }

    public String edgeLabel() {
        return prefs.getString("screen_edges", "Small");
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setKidsModeEnabled(boolean enabled) {
        prefs.edit().putBoolean("kids_mode", enabled).apply();
    }

    /**
     * The key is per content type, for example hidden_sections_LIVE. Edits to the returned set are
     * not saved until they are written back.
     */
    public LinkedHashSet<String> hiddenCategories(XtreamContentType type) {
        return new LinkedHashSet<>(getStringList("hidden_sections_" + type.name()));
    }

    public ArrayList<String> getStringList(String key) {
        ArrayList<String> out = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty list. A malformed value stops the
            // read and keeps only the items read before the error.
            JSONArray arr = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < arr.length(); i++) out.add(arr.getString(i));
        } catch (Exception ignored) {
        }
        return out;
    }

    public void putStringList(String key, ArrayList list) {
        // apply writes to disk in the background, but later reads through prefs already see the
        // new value.
        prefs.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
