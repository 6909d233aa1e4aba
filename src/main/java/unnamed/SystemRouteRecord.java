package unnamed;

import android.media.MediaRouter;

/** A system media route and the descriptor id it is published under. */
public final class SystemRouteRecord {
    public final MediaRouter.RouteInfo route;
    public final String id;

    public SystemRouteRecord(MediaRouter.RouteInfo route, String id) {
        this.route = route;
        this.id = id;
    }
}
