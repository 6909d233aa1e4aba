/*
 * Persists favorites, viewing history and resume positions as JSON text in one SharedPreferences
 * file, chosen by mode and an optional profile key. Favorites and history keep one JSON array per
 * content type, read by loadItems and filtered by AccessPolicy in getItems. Progress keeps one
 * array for all types under "progress", each entry tagged by entryKey. Writers read the current
 * list, rebuild it and write it back with apply, keeping the newest entries first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmedor.player.data.XtreamContentType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** SharedPreferences-backed history, favorites, and resume progress. */
public final class ContentStore {
  private static final int MAX_HISTORY = 40;
  private static final int MAX_PROGRESS = 40;

  // 0 = favorites, 1 = history, 2 = playback progress.
  public final int mode;
  public final Context context;
  public final SharedPreferences prefs;

  /**
   * A non-null profileKey adds "_" plus the key to the file name, so each profile gets its own
   * file; any mode other than 1 or 2 uses the favorites name.
   */
  public ContentStore(int mode, Context context, String profileKey) {
    this.mode = mode;
    this.context = context.getApplicationContext();
    String name;
    switch (mode) {
      case 1:
        name = profileKey == null ? "ztv_history" : "ztv_history_" + profileKey;
        break;
      case 2:
        name = profileKey == null ? "ztv_progress" : "ztv_progress_" + profileKey;
        break;
      default:
        name = profileKey == null ? "ztv_favorites" : "ztv_favorites_" + profileKey;
        break;
    }
    this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  /**
   * All other readers go through here, so items AccessPolicy rejects are hidden from getIds,
   * containsId, toggleFavorite, remove and addToHistory.
   */
  public ArrayList<ContentItem> getItems(XtreamContentType type) {
    return AccessPolicy.filterAllowed(context, loadItems(type));
  }

  public HashSet<Integer> getIds(XtreamContentType type) {
    HashSet<Integer> ids = new HashSet<>();
    for (ContentItem item : getItems(type)) {
      ids.add(item.id);
    }
    return ids;
  }

  /**
   * Returns whether the item is a favorite after the call. A blocked item is removed and reports
   * false, and an id already present is removed. Otherwise the item goes to the front, with no
   * size limit on favorites.
   */
  public boolean toggleFavorite(ContentItem item) {
    if (AccessPolicy.isBlocked(context, item)) {
      remove(item.type, item.id);
      return false;
    }
    if (containsId(item.type, item.id)) {
      remove(item.type, item.id);
      return false;
    }
    if (AccessPolicy.isBlocked(context, item)) {
      return true;
    }
    ArrayList<ContentItem> existing = getItems(item.type);
    for (ContentItem favorite : existing) {
      if (favorite.id == item.id) {
        return true;
      }
    }
    existing.add(0, item);
    saveFavorites(item.type, existing);
    return true;
  }

  public boolean containsId(XtreamContentType type, int contentId) {
    for (ContentItem item : getItems(type)) {
      if (item.id == contentId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Modes 0 and 1 save back the list getItems returned, minus the id, so entries that
   * filterAllowed left out are not written either. Mode 2 matches on entryKey, so only the entry
   * with that type and id is dropped.
   */
  public final void remove(XtreamContentType type, int contentId) {
    switch (mode) {
      case 0:
        {
          ArrayList<ContentItem> kept = new ArrayList<>();
          for (ContentItem item : getItems(type)) {
            if (item.id != contentId) {
              kept.add(item);
            }
          }
          saveFavorites(type, kept);
          return;
        }
      case 1:
        {
          ArrayList<ContentItem> kept = new ArrayList<>();
          for (ContentItem item : getItems(type)) {
            if (item.id != contentId) {
              kept.add(item);
            }
          }
          saveHistory(type, kept);
          return;
        }
      default:
        {
          String key = entryKey(type, contentId);
          ArrayList<JSONObject> kept = new ArrayList<>();
          for (JSONObject object : loadProgress()) {
            if (!key.equals(object.optString("key"))) {
              kept.add(object);
            }
          }
          writeProgress(kept);
          return;
        }
    }
  }

  /**
   * Moves the item to the front and drops any older copy with the same id. saveHistory then trims
   * the list to the Recently viewed size, so the oldest entries fall off.
   */
  public void addToHistory(ContentItem item) {
    if (AccessPolicy.isBlocked(context, item)) {
      return;
    }
    List<ContentItem> existing = getItems(item.type);
    ArrayList<ContentItem> head = new ArrayList<>();
    head.add(item);
    for (ContentItem old : existing) {
      if (old.id != item.id) {
        head.add(old);
      }
    }
    saveHistory(item.type, head);
  }

  /**
   * Keeps only the first entries, the most recent ones: as many as the Recently viewed size
   * (settings recent_items_count, 15 unless chosen), at most MAX_HISTORY (40). Items whose JSON
   * fails to build are skipped silently.
   */
  public void saveHistory(XtreamContentType type, ArrayList<ContentItem> items) {
    // With recent_items_count set to 60, keep is min(40, 60) = 40; with 10 it is 10. Copying the
    // subList means the trimmed list no longer views the caller's list.
    int keep = Math.min(MAX_HISTORY, context.getSharedPreferences("ztv_settings", Context.MODE_PRIVATE).getInt("recent_items_count", 15));
    if (items.size() > keep) {
      items = new ArrayList<>(items.subList(0, keep));
    }
    JSONArray array = new JSONArray();
    for (ContentItem item : items) {
      try {
        JSONObject object = new JSONObject();
        object.put("title", item.title);
        object.put("id", item.id);
        object.put("categoryId", item.categoryId);
        object.put("imageUrl", item.imageUrl);
        object.put("detail", item.detail);
        object.put("ext", item.ext);
        array.put(object);
      } catch (Exception ignored) {
      }
    }
    prefs.edit().putString("history_" + type.name(), array.toString()).apply();
  }

  /**
   * Entries arrive newest first in stored order, which the LinkedHashMap keeps. Entries that fail
   * parseEntry, belong to another type or are blocked are skipped. If two entries share an id, the
   * later one replaces the value but keeps the earlier position.
   */
  public LinkedHashMap<Integer, PlaybackProgress> getProgressMap(XtreamContentType type) {
    LinkedHashMap<Integer, PlaybackProgress> map = new LinkedHashMap<>();
    for (JSONObject object : loadProgress()) {
      PlaybackProgress progress = parseEntry(object);
      if (progress != null && progress.source.type == type
          && !AccessPolicy.isBlocked(context, progress.source)) {
        map.put(progress.source.id, progress);
      }
    }
    return map;
  }

  /**
   * Stops at the first entry with the matching key and returns null if that entry is unparseable
   * or blocked, without searching further.
   */
  public PlaybackProgress getProgress(XtreamContentType type, int id) {
    String key = entryKey(type, id);
    for (JSONObject object : loadProgress()) {
      if (key.equals(object.optString("key"))) {
        PlaybackProgress progress = parseEntry(object);
        return progress != null
            && progress.source.type == type
            && !AccessPolicy.isBlocked(context, progress.source)
            ? progress
            : null;
      }
    }
    return null;
  }

  /**
   * Drops any entry with the same key, puts the new one at the front, then cuts entries from the
   * tail beyond MAX_PROGRESS. With 40 stored entries and a new key, the list reaches 41 and the
   * oldest is removed.
   */
  public void updateProgress(ContentItem item, long position, long duration, boolean completed) {
    if (AccessPolicy.isBlocked(context, item)) {
      return;
    }
    List<JSONObject> entries = loadProgress();
    String key = entryKey(item.type, item.id);
    ArrayList<JSONObject> kept = new ArrayList<>();
    for (JSONObject object : entries) {
      if (!key.equals(object.optString("key"))) {
        kept.add(object);
      }
    }
    try {
      JSONObject object = new JSONObject();
      object.put("key", key);
      object.put("type", item.type.name());
      object.put("title", item.title);
      object.put("id", item.id);
      object.put("categoryId", item.categoryId);
      object.put("imageUrl", item.imageUrl);
      object.put("detail", item.detail);
      object.put("ext", item.ext);
      object.put("position", position);
      object.put("duration", duration);
      object.put("completed", completed);
      object.put("updatedAt", System.currentTimeMillis());
      kept.add(0, object);
    } catch (Exception ignored) {
      return;
    }
    while (kept.size() > MAX_PROGRESS) {
      kept.remove(kept.size() - 1);
    }
    writeProgress(kept);
  }

  /**
   * For id 42 the key is the type's enum name followed by "_42"; remove, getProgress and
   * updateProgress match entries on this string.
   */
  public static String entryKey(XtreamContentType type, int id) {
    return type.name() + "_" + id;
  }

  /**
   * Returns null when "type" is missing or is not a constant name, since valueOf then throws.
   * Other missing fields fall back to defaults such as id -1 and ext "mp4".
   */
  public static PlaybackProgress parseEntry(JSONObject object) {
    XtreamContentType type;
    try {
      type = XtreamContentType.valueOf(object.optString("type"));
    } catch (Exception invalid) {
      return null;
    }
    ContentItem item =
        new ContentItem(
            type,
            object.optString("title", "Untitled"),
            object.optInt("id", -1),
            object.optString("categoryId", ""),
            object.optString("imageUrl", ""),
            object.optString("detail", ""),
            object.optString("ext", "mp4"));
    return new PlaybackProgress(
        item,
        object.optLong("position", 0),
        object.optLong("duration", 0),
        object.optBoolean("completed", false),
        object.optLong("updatedAt", 0));
  }

  /**
   * Unparseable stored text yields an empty list, and array elements that are not objects are
   * skipped.
   */
  public ArrayList<JSONObject> loadProgress() {
    ArrayList<JSONObject> entries = new ArrayList<>();
    try {
      JSONArray array = new JSONArray(prefs.getString("progress", "[]"));
      for (int i = 0; i < array.length(); i++) {
        JSONObject object = array.optJSONObject(i);
        if (object != null) {
          entries.add(object);
        }
      }
    } catch (Exception ignored) {
    }
    return entries;
  }

  public void writeProgress(List<JSONObject> entries) {
    JSONArray array = new JSONArray();
    for (JSONObject object : entries) {
      array.put(object);
    }
    prefs.edit().putString("progress", array.toString()).apply();
  }

  /**
   * Mode 0 reads the fav_ key and every other mode reads the history_ key. The type is not stored
   * in the JSON, so each item takes the type passed in. Unparseable text yields an empty list.
   */
  public ArrayList<ContentItem> loadItems(XtreamContentType type) {
    ArrayList<ContentItem> items = new ArrayList<>();
    String key = mode == 0 ? "fav_" + type.name() : "history_" + type.name();
    String raw = prefs.getString(key, "[]");
    try {
      JSONArray array = new JSONArray(raw);
      for (int i = 0; i < array.length(); i++) {
        JSONObject object = array.optJSONObject(i);
        if (object != null) {
          items.add(
              new ContentItem(
                  type,
                  object.optString("title", "Untitled"),
                  object.optInt("id", -1),
                  object.optString("categoryId", ""),
                  object.optString("imageUrl", ""),
                  object.optString("detail", ""),
                  object.optString("ext", "mp4")));
        }
      }
    } catch (Exception ignored) {
    }
    return items;
  }

  /**
   * Writes the list exactly as given, with no trimming, and skips items whose JSON fails to build.
   */
  public void saveFavorites(XtreamContentType type, ArrayList<ContentItem> items) {
    JSONArray array = new JSONArray();
    for (ContentItem item : items) {
      try {
        JSONObject object = new JSONObject();
        object.put("title", item.title);
        object.put("id", item.id);
        object.put("categoryId", item.categoryId);
        object.put("imageUrl", item.imageUrl);
        object.put("detail", item.detail);
        object.put("ext", item.ext);
        array.put(object);
      } catch (Exception ignored) {
      }
    }
    prefs.edit().putString("fav_" + type.name(), array.toString()).apply();
  }
}
