package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The catalogue of the current playlist by type (a list of categories, each with its items).
 * load() paints the disk copy (cacheDir/<type>_library_<digest>.json, BackgroundJob cases 0/1),
 * then fetches the types from the playback hosts (BackgroundJob's default branch with
 * FilterRefreshAction 10/11) and saves the result back (case 2). Listeners hear every result.
 * It also keeps fetched details and guide programmes, and writes the kids allowed content.
 */
public final class ContentFilter {
    public final WorkspaceActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ContentHelper helper;
    public final SettingsRepository settings;
    public Account account;
    public final EnumMap<XtreamContentType, List<Category>> contentByType = new EnumMap<>(XtreamContentType.class);
    /** When each type last loaded (0 = only the disk copy so far). */
    public final EnumMap<XtreamContentType, Long> loadedTypes = new EnumMap<>(XtreamContentType.class);
    public final HashMap<Integer, ContentDetails> detailsById = new HashMap<>();
    public final HashMap<Integer, List> programs = new HashMap<>();
    /** Guide fetches in flight: channel id -> waiting callbacks (GuideAdapter). */
    public final HashMap pendingLoads = new HashMap();
    /** Non-null while a parental lock hides the adult categories. */
    public Object parentalLock;
    public boolean released;
    public long startedAtMs;
    private final ArrayList<SectionListener> listeners = new ArrayList<>();
    private final HashSet<XtreamContentType> fetching = new HashSet<>();

    public ContentFilter(WorkspaceActivity activity) {
        this.activity = activity;
        this.settings = activity.client;
        this.helper = new ContentHelper(10);
        this.helper.delegate = activity.getCacheDir();
    }

    public void setAccount(Account account) {
        if (this.account != null && account != null && !(account.username.equals(this.account.username)
                && String.valueOf(account.host).equals(String.valueOf(this.account.host)))) {
            contentByType.clear();
            loadedTypes.clear();
            detailsById.clear();
        }
        this.account = account;
    }

    public void addListener(SectionListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SectionListener listener) {
        listeners.remove(listener);
    }

    /** The type's categories, or null before its first load; in kids mode only the allowed content. */
    public List<Category> getItems(XtreamContentType type) {
        List<Category> all = contentByType.get(type);
        if (all == null || !activity.kidsMode.isActive()) return all;
        ArrayList<Category> allowed = new ArrayList<>();
        for (Category c : all) {
            ArrayList<ContentItem> items = new ArrayList<>();
            for (ContentItem item : c.items) if (isAllowed(c.name, item)) items.add(item);
            if (!items.isEmpty()) allowed.add(new Category(c.name, items));
        }
        return allowed;
    }

    /** Hands what is known to the listener at once, then (re)loads unless a fresh copy is held. */
    public void load(XtreamContentType type, boolean force, SectionListener listener) {
        List<Category> current = contentByType.get(type);
        if (current != null && listener != null) listener.onChannelsLoaded(type, getItems(type), true);
        Long at = loadedTypes.get(type);
        if (!force && at != null && at > 0 && System.currentTimeMillis() - at < 30 * 60_000L) return;
        if (account == null) {
            if (listener != null) listener.onChannelsFailed(type);
            return;
        }
        if (!fetching.add(type)) return;
        startedAtMs = SystemClock.elapsedRealtime();
        if (current == null) {
            executor().execute(new BackgroundJob(this, type, ContentHelper.computeDigest(account.username, account.host), listener, 0));
        } else {
            fetchRemote(type, listener);
        }
    }

    public void fetchRemote(XtreamContentType type, SectionListener listener) {
        fetching.add(type);
        FilterRefreshAction callback = new FilterRefreshAction(11, this, type);
        callback.listener = listener;
        executor().execute(new BackgroundJob(settings, callback, account, type));
    }

    void onFetched(XtreamContentType type, List<Category> sections, FilterRefreshAction callback) {
        fetching.remove(type);
        if (released) return;
        contentByType.put(type, sections);
        loadedTypes.put(type, System.currentTimeMillis());
        rememberAdultCategories(sections);
        executor().execute(new BackgroundJob(callback, account, type, sections, 2));
        for (SectionListener l : new ArrayList<>(listeners)) l.onChannelsLoaded(type, getItems(type), false);
        if (callback.listener != null && !listeners.contains(callback.listener)) {
            callback.listener.onChannelsLoaded(type, getItems(type), false);
        }
    }

    void onFetchFailed(XtreamContentType type, SectionListener listener) {
        fetching.remove(type);
        if (released || contentByType.containsKey(type)) return;
        for (SectionListener l : new ArrayList<>(listeners)) l.onChannelsFailed(type);
        if (listener != null && !listeners.contains(listener)) listener.onChannelsFailed(type);
    }

    /** Keeps the ids of the adult categories (ztv_adult:adult_categories) so stored items of them stay blocked. */
    private void rememberAdultCategories(List<Category> sections) {
        HashSet<String> ids = new HashSet<>(Assertions.loadAdultSet(activity));
        for (Category c : sections) {
            if (!AccessPolicy.isAdultCategory(c.name)) continue;
            for (ContentItem item : c.items) ids.add(item.categoryId);
        }
        activity.getSharedPreferences("ztv_adult", android.content.Context.MODE_PRIVATE).edit()
                .putStringSet("adult_categories", ids).apply();
    }

    /** The disk copy was painted; indexes nothing beyond what contentByType holds. */
    public void publishItems(List sections) {
    }

    /** Drops the catalogue in memory and on disk; the next load fetches again. */
    public void clearCache() {
        contentByType.clear();
        loadedTypes.clear();
        detailsById.clear();
        executor().execute(new DispatchRunnable2(6, helper));
    }

    /** A series' details and episodes, fetched once from the playlist host. */
    public void requestDetails(int seriesId, ResultCallback5 callback) {
        if (account == null) {
            callback.onResult(null);
            return;
        }
        executor().execute(new TrackFetchTask(settings, new ResultCallback3() {
            @Override
            public void onResult(Object result) {
                callback.onResult(result);
            }

            @Override
            public void onError(Exception error) {
                callback.onResult(null);
            }
        }, account, seriesId, 0));
    }

    /** The loaded series with this id, or null, once the series catalogue is there. */
    public void findSeries(int seriesId, SeriesLookupCallback callback) {
        List<Category> series = contentByType.get(XtreamContentType.SERIES);
        if (series != null) {
            callback.onResult(find(series, seriesId));
            return;
        }
        load(XtreamContentType.SERIES, false, new SectionListener() {
            @Override
            public void onChannelsLoaded(XtreamContentType type, List sections, boolean fromCache) {
                if (!fromCache) callback.onResult(find(sections, seriesId));
            }

            @Override
            public void onChannelsFailed(XtreamContentType type) {
                callback.onResult(null);
            }
        });
    }

    private static ContentItem find(List sections, int id) {
        for (ContentItem item : allItems(sections)) if (item.id == id) return item;
        return null;
    }

    public List programsFor(int channelId) {
        return programs.get(channelId);
    }

    public void putPrograms(int channelId, List list) {
        programs.put(channelId, list);
    }

    /** The category is keyed by the id its items carry (its name when it has none); its single items go with it. */
    public void setCategoryAllowed(String category, XtreamContentType type, boolean allowed) {
        String id = category;
        List<Category> sections = contentByType.get(type);
        if (sections != null) {
            for (Category c : sections) {
                if (c.name.equals(category) && !c.items.isEmpty()) id = c.items.get(0).categoryId;
            }
        }
        activity.kidsMode.setAllowed(true, Collections.singleton(KidsModeController.categoryKey(type, id)), allowed);
        activity.kidsMode.setAllowed(false, itemKeys(category, type), false);
    }

    /** Hiding one item of an allowed category keeps the rest of it allowed as single items. */
    public void setItemAllowed(String category, XtreamContentType type, ContentItem item, boolean allowed) {
        String key = KidsModeController.categoryKey(type, item.categoryId);
        if (!allowed && activity.kidsMode.settings().allowedCategories.contains(key)) {
            activity.kidsMode.setAllowed(true, Collections.singleton(key), false);
            activity.kidsMode.setAllowed(false, itemKeys(category, type), true);
        }
        activity.kidsMode.setAllowed(false, Collections.singleton(KidsModeController.itemKey(type, item.id)), allowed);
    }

    private ArrayList<String> itemKeys(String category, XtreamContentType type) {
        ArrayList<String> keys = new ArrayList<>();
        List<Category> sections = contentByType.get(type);
        if (sections != null) {
            for (Category c : sections) {
                if (c.name.equals(category)) for (ContentItem item : c.items) keys.add(KidsModeController.itemKey(type, item.id));
            }
        }
        return keys;
    }

    /** Kids mode: the item, or the category it belongs to, is allowed. */
    public boolean isAllowed(String category, ContentItem item) {
        KidsSettings s = activity.kidsMode.settings();
        return s.allowedItems.contains(KidsModeController.itemKey(item.type, item.id))
                || s.allowedCategories.contains(KidsModeController.categoryKey(item.type, item.categoryId));
    }

    /** The allowed content is written as it changes, so there is nothing left to save. */
    public void saveAllowed() {
    }

    private ExecutorService executor() {
        return (ExecutorService) settings.first;
    }

    /** All items of the categories, in order. */
    public static ArrayList<ContentItem> allItems(List sections) {
        ArrayList<ContentItem> out = new ArrayList<>();
        if (sections != null) for (Object c : sections) out.addAll(((Category) c).items);
        return out;
    }

    /** The items of the non-adult categories, each id once. */
    public static ArrayList<ContentItem> filter(List sections) {
        ArrayList<ContentItem> out = new ArrayList<>();
        HashSet<Integer> seen = new HashSet<>();
        if (sections == null) return out;
        for (Object o : sections) {
            Category c = (Category) o;
            if (AccessPolicy.isAdultCategory(c.name)) continue;
            for (ContentItem item : c.items) if (seen.add(item.id)) out.add(item);
        }
        return out;
    }

    /** filter(), newest addition first. */
    public static ArrayList<ContentItem> newestFirst(List sections) {
        ArrayList<ContentItem> out = filter(sections);
        out.sort((a, b) -> Long.compare(b.added, a.added));
        return out;
    }

    public static ArrayList limit(int max, ArrayList list) {
        return list.size() <= max ? list : new ArrayList(list.subList(0, max));
    }
}
