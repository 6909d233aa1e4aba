package unnamed;

import android.media.MediaRouter;

/** A system media route (a) and the descriptor id it is published under. */
public final class wm0 {
    public final MediaRouter.RouteInfo a;
    public final String id;

    public wm0(MediaRouter.RouteInfo a, String id) {
        this.a = a;
        this.id = id;
    }
}
