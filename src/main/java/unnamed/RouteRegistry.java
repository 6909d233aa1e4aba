package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in media router and cast device (no cast device is rebuilt here): it offers one stand-in
 * receiver, which only keeps the address and title a cast session hands it.
 */
public final class RouteRegistry {
    private static RouteRegistry instance;
    public final ArrayList<ListChangeListener> callbacks = new ArrayList<>();
    /** What the receiver was handed; null while nothing is cast. */
    public String castUrl;
    public String castTitle;

    public static synchronized RouteRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new RouteRegistry();
        }
        return instance;
    }

    public void addCallback(RouteSelector selector, ListChangeListener callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ListChangeListener callback) {
        callbacks.remove(callback);
    }

    public List<String> getRouteNames() {
        return new ArrayList<>(Collections.singletonList("Stand-in TV"));
    }

    public void load(String url, String title) {
        castUrl = url;
        castTitle = title;
    }
}
