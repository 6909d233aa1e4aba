package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in media router: it keeps the callbacks but finds no cast devices, so it has no routes. */
public final class RouteRegistry {
    private static RouteRegistry instance;
    public final ArrayList<ListChangeListener> callbacks = new ArrayList<>();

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
        return new ArrayList<>();
    }
}
