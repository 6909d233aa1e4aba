package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The service's configuration sections (welcome upsell, benefits, welcome canvas, player texts),
 * kept by the management check-in as JSON text under ztv_mgmt:messages_json, with the fallback
 * texts the callers give. Also a few shared static helpers.
 */
public final class ConfigStore {
    /** The player's loaded config; none until the check-in has given one. */
    public static ConfigObject config;
    public static final ErrorSink noopErrorSink = new ErrorSink(0);

    public static JsonObject load(Context context) {
        return parseObject(new PreferenceStore(context, 1).prefs.getString("messages_json", ""));
    }

    public static JsonObject loadConfig(Context context) {
        return load(context);
    }

    public static JsonObject parseObject(String json) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            JsonElement element = JsonTokenReader.parse(json);
            return element instanceof JsonObject ? (JsonObject) element : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean contains(JsonObject config, String section) {
        return config != null && config.get(section) instanceof JsonObject;
    }

    public static boolean hasSection(JsonObject config, String section) {
        return contains(config, section);
    }

    /** The section as JSON text, or null. */
    public static String getSection(JsonObject config, String section) {
        return contains(config, section) ? config.get(section).toString() : null;
    }

    public static String getString(JsonObject config, String section) {
        return getSection(config, section);
    }

    public static String optString(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value instanceof JsonPrimitive ? value.getAsString() : "";
    }

    /** A text of a config section, or the fallback when the config doesn't set it. */
    public static String getString(Context context, String section, String key, String fallback) {
        JsonObject config = load(context);
        String value = contains(config, section) ? optString(config.getAsJsonObject(section), key) : "";
        return value.isEmpty() ? fallback : value;
    }

    public static String getText(Context context, String section, String key, String fallback) {
        return getString(context, section, key, fallback);
    }

    public static String getConfigValue(Context context, String section, String key, String fallback) {
        return getString(context, section, key, fallback);
    }

    public static boolean hasKey(ConfigObject config, String key) {
        return config != null && config.json.members.containsKey(key);
    }

    public static ConfigObject getObject(ConfigObject config, String key) {
        return config != null && contains(config.json, key) ? new ConfigObject(config.json.getAsJsonObject(key)) : null;
    }

    public static String getString(ConfigObject config, String key) {
        JsonElement value = config == null ? null : config.json.get(key);
        return value instanceof JsonPrimitive ? value.getAsString() : null;
    }

    /** Loads the check-in's messages (ztv_mgmt:messages_json) as the player's config. */
    public static void reloadMessages(Context context) {
        JsonObject messages = load(context);
        config = messages == null ? null : new ConfigObject(messages);
    }

    /** The titles to continue: resumable movies and episodes, up to limit. */
    public static ArrayList mergeRecentProgress(Collection movies, Collection episodes, int limit) {
        ArrayList merged = new ArrayList();
        for (Collection source : new Collection[] {movies, episodes}) {
            for (Object o : source) {
                if (merged.size() < limit && ((PlaybackProgress) o).isResumable()) merged.add(o);
            }
        }
        return merged;
    }

    /** The app's storage: 3 when under 500 MB is free, 2 under 2 GB, else 1. */
    public static RecordingInfo currentStorage(Context context) {
        File dir = context.getFilesDir();
        long free = dir.getUsableSpace();
        int priority = free < 500L << 20 ? 3 : free < 2L << 30 ? 2 : 1;
        return new RecordingInfo(priority, free, dir.getTotalSpace());
    }

    public static String describe(Context context, RecordingInfo info) {
        return info.toText();
    }

    public static long[] concat(long[][] arrays) {
        int length = 0;
        for (long[] a : arrays) length += a.length;
        long[] out = new long[length];
        int at = 0;
        for (long[] a : arrays) {
            System.arraycopy(a, 0, out, at, a.length);
            at += a.length;
        }
        return out;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    /** Keysets are checked when they are parsed; nothing more is needed before use. */
    public static void validate(KeysetManager manager) {
    }
}
