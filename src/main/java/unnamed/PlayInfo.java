package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which copy to look up for playback (key, kind, season, episode, trex and mega ids). The same name
 * serves as a small LRU cache (get/put) and as the sample window of a bandwidth meter.
 */
public class PlayInfo {
    public String key = "";
    public String kind = "";
    public String mediaType = "";
    public String title = "";
    public String imdbId = "";
    public int season;
    public int episode;
    public int trexId;
    public int megaId;
    public int number;
    public int fallbackNumber;

    public final ArrayList<Object> samples = new ArrayList<>();
    public int lastIndex = -1;
    public int count;
    public int offset;

    private LinkedHashMap<String, Object> cache;

    public PlayInfo(String key, String kind, int season, int episode, int trexId, int megaId) {
        this.key = key;
        this.kind = kind;
        this.mediaType = kind;
        this.season = season;
        this.episode = episode;
        this.trexId = trexId;
        this.megaId = megaId;
    }

    public PlayInfo(int maxEntries) {
        cache = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return size() > maxEntries;
            }
        };
    }

    public synchronized Object get(String k) {
        return cache.get(k);
    }

    public synchronized void put(String k, Typeface value) {
        cache.put(k, value);
    }
}
