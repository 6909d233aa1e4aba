/*
 * Converts the favorites and history lists of the four content types, plus adult PIN state, to and
 * from one JSON tree. buildBackup loads every type from two ContentStore instances (mode 0 feeds
 * the favorites section, mode 1 the history section), serializes non-empty lists with
 * toBackupJson, and adds PIN fields from the "ztv_adult" preferences only under a condition.
 * backupChecksum hashes the text of that same tree with SHA-256. restoreBackup goes the other way:
 * it writes PIN state through PreferenceStore, passes each type's favorites to saveFavorites, and
 * merges history with the local lists. readItems parses a list element back into ContentItem
 * objects for both sections.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmedor.player.data.XtreamContentType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers for building and restoring backups of favorites, history and adult PIN state.
 */
public abstract class BackupSync {

    /**
     * Fixed order in which build and restore visit the types; each type's name() is the key used
     * inside the favorites and history objects.
     */
    public static final XtreamContentType[] CONTENT_TYPES = new XtreamContentType[]{
            XtreamContentType.LIVE, XtreamContentType.MOVIE,
            XtreamContentType.SERIES, XtreamContentType.EPISODE
    };

    /**
     * A null tree returns at once and nothing is written; otherwise the PIN step, then favorites
     * and history for every type, run in that order.
     */
    public static void restoreBackup(Context context, JsonObject json) {
        if (json == null) return;
        // Restore adult PIN state if present
        try {
            // The PIN step sits inside its own catch, so a wrongly typed field abandons only this
            // step and favorites and history are still restored. Every value is parsed before
            // savePinState, so a failure on any field saves none of them. Absent keys keep the
            // defaults set below: an object holding only "hash" is saved with a null salt, 0
            // failures, lock time 0 and provisional false.
            if (json.members.containsKey("adult_pin")) {
                JsonElement je = json.get("adult_pin");
                if (je instanceof JsonObject) {
                    JsonObject jo = (JsonObject) je;
                    PreferenceStore ps = new PreferenceStore(context, 0);
                    String salt = null;
                    String hash = null;
                    int failed = 0;
                    long lockedUntil = 0L;
                    boolean provisional = false;
                    if (jo.members.containsKey("salt")) {
                        salt = jo.get("salt").getAsString();
                    }
                    if (jo.members.containsKey("hash")) {
                        hash = jo.get("hash").getAsString();
                    }
                    if (jo.members.containsKey("failed")) failed = jo.get("failed").getAsInt();
                    if (jo.members.containsKey("locked_until")) lockedUntil = jo.get("locked_until").getAsLong();
                    if (jo.members.containsKey("provisional")) provisional = jo.get("provisional").getAsBoolean();
                    ps.savePinState(salt, hash, failed, lockedUntil, provisional);
                }
            }
        } catch (Exception ignored) {
        }
        ContentStore favoriteStore = new ContentStore(0, context, null);
        ContentStore historyStore = new ContentStore(1, context, null);
        JsonObject favorites;
        // A missing or non-object section becomes an empty object, so the loop below still calls
        // saveFavorites and saveHistory for every type. It passes whatever readItems builds from
        // the lookup, which is an empty list whenever the lookup yields null or a non-list.
        if (json.members.containsKey("favorites")) {
            JsonElement fe = json.get("favorites");
            if (fe instanceof JsonObject) favorites = json.getObject("favorites");
            else favorites = new JsonObject();
        } else favorites = new JsonObject();
        JsonObject history;
        if (json.members.containsKey("history")) {
            JsonElement he = json.get("history");
            if (he instanceof JsonObject) history = json.getObject("history");
            else history = new JsonObject();
        } else history = new JsonObject();
        for (XtreamContentType type : CONTENT_TYPES) {
            JsonElement favArray = favorites.get(type.name());
            // Backup favorites go straight to saveFavorites with no merge against local entries,
            // unlike history below.
            favoriteStore.saveFavorites(type, readItems(type, favArray));
            // Copied into a fresh list so that local entries can be appended after the backup
            // entries.
            ArrayList<ContentItem> items = new ArrayList<>(readItems(type, history.get(type.name())));
            Set<Integer> ids = new HashSet<>();
            for (ContentItem item : items) {
                int itemId = item.id;
                ids.add(itemId);
            }
            // Local entries are kept only if their id is not already in the backup, and they come
            // after the backup entries. Example: backup ids [5, 3] and local ids [3, 9, 7] give a
            // saved order of [5, 3, 9, 7], and the backup's copy of 3 wins.
            List<ContentItem> localHistory = historyStore.loadItems(type);
            for (ContentItem item : localHistory) {
                int itemId = item.id;
                if (!ids.contains(itemId)) {
                    items.add(item);
                }
            }
            historyStore.saveHistory(type, items);
        }
    }

    /**
     * Returns an empty list for null or for any element that is not a TypedValueList. Entries that
     * are not objects are skipped, and the rest become ContentItem objects of the given type in
     * list order.
     */
    public static ArrayList<ContentItem> readItems(XtreamContentType type, JsonElement element) {
        ArrayList<ContentItem> items = new ArrayList<>();
        if (element == null) return items;
        if (element instanceof TypedValueList) {
            TypedValueList array = (TypedValueList) element;
            for (JsonElement value : array.items) {
                if (value instanceof JsonObject) {
                    JsonObject object = value.getAsJsonObject();
                    JsonMap map = object.members;
                    // fid starts at -1, so an entry without the id key fails the positive test
                    // below, as do ids of 0 or less. Such entries are dropped.
                    int fid = -1;
                    if (map.containsKey("")) {
                        JsonElement propIdValue = object.get("");
                        fid = propIdValue.getAsInt();
                    }
                    if (fid > 0) {
                        // A missing title becomes "Untitled". Missing category, image, detail and
                        // extra fields become empty strings.
                        String title = "Untitled";
                        if (map.containsKey("title")) {
                            JsonElement propTitleValue = object.get("title");
                            title = propTitleValue.getAsString();
                        }
                        String categoryId = "";
                        if (map.containsKey("categoryId")) {
                            JsonElement propCatValue = object.get("categoryId");
                            categoryId = propCatValue.getAsString();
                        }
                        String image = "";
                        if (map.containsKey("imageUrl")) {
                            JsonElement propCoverValue = object.get("imageUrl");
                            image = propCoverValue.getAsString();
                        }
                        String detail = "";
                        if (map.containsKey("detail")) {
                            JsonElement propDetailValue = object.get("detail");
                            detail = propDetailValue.getAsString();
                        }
                        String extra = "";
                        if (map.containsKey("")) {
                            JsonElement propExtraValue = object.get("");
                            extra = propExtraValue.getAsString();
                        }
                        items.add(new ContentItem(type, title, fid, categoryId, image, detail, extra));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Writes each item as an object under the same keys readItems looks for, so a list built here
     * parses back into the same fields. Item order is kept, and an empty input gives an empty
     * list.
     */
    public static TypedValueList toBackupJson(ArrayList<ContentItem> items) {
        TypedValueList array = new TypedValueList();
        for (ContentItem item : items) {
            JsonObject object = new JsonObject();
            object.addString("title", item.title);
            object.addNumber("", item.id);
            object.addString("categoryId", item.categoryId);
            object.addString("imageUrl", item.imageUrl);
            object.addString("detail", item.detail);
            object.addString("", item.ext);
            array.items.add(object);
        }
        return array;
    }

    /**
     * The favorites and history objects are always present in the result, even if empty. A type's
     * key is added only when its stored list has at least one item.
     */
    public static JsonObject buildBackup(Context context) {
        ContentStore favoriteStore = new ContentStore(0, context, null);
        ContentStore historyStore = new ContentStore(1, context, null);
        JsonObject json = new JsonObject();
        JsonObject favorites = new JsonObject();
        JsonObject history = new JsonObject();
        for (XtreamContentType type : CONTENT_TYPES) {
            List<ContentItem> fav = favoriteStore.loadItems(type);
            if (!fav.isEmpty()) {
                favorites.add(type.name(), toBackupJson((ArrayList<ContentItem>) fav));
            }
            List<ContentItem> recent = historyStore.loadItems(type);
            if (!recent.isEmpty()) {
                history.add(type.name(), toBackupJson((ArrayList<ContentItem>) recent));
            }
        }
        json.members.put("favorites", favorites);
        json.members.put("history", history);
        // Include adult PIN state if adult mode is enabled or the adult set is not empty
        try {
            // The PIN section is added only when a pin_hash is stored and either adult mode is
            // enabled or the adult set is non-empty. Any exception here drops only the PIN
            // section; favorites and history stay in the result.
            SharedPreferences adultPrefs = context.getApplicationContext().getSharedPreferences("ztv_adult", Context.MODE_PRIVATE);
            boolean adultEnabled = AccessPolicy.open(context.getApplicationContext(), "", "").prefs.getBoolean("adult_enabled", false);
            if ((adultEnabled || !((HashSet) Assertions.loadAdultSet(context)).isEmpty()) && adultPrefs.contains("pin_hash")) {
                JsonObject pin = new JsonObject();
                pin.addString("salt", adultPrefs.getString("pin_salt", null));
                pin.addString("hash", adultPrefs.getString("pin_hash", null));
                pin.addNumber("failed", adultPrefs.getInt("pin_failed", 0));
                pin.addNumber("locked_until", adultPrefs.getLong("pin_locked_until", 0L));
                // Only include provisional flag if pin currently exists
                if (adultPrefs.contains("pin_hash") && adultPrefs.getBoolean("pin_provisional", false)) {
                    pin.members.put("provisional", new JsonPrimitive(true));
                }
                json.members.put("adult_pin", pin);
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * The digest input is the same tree buildBackup returns, so a change to any favorite, history
     * entry or included PIN field changes the checksum. Any exception gives an empty string
     * instead.
     */
    public static String backupChecksum(Context context) {
        try {
            JsonObject json = buildBackup(context);
            String jsonString = json.toString();
            // SHA-256 yields 32 bytes, and the loop appends each one formatted in turn.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(jsonString.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("", b));
            return sb.toString();
        } catch (Exception e) {
            // Fallback: return empty string
            return "";
        }
    }
}
