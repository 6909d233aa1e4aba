package unnamed;

import android.content.Context;
import android.media.MediaRouter;

/** Publishes the system's media routes as route descriptors. */
public class ym0 extends ProviderBase {
    public final ry callback;

    public ym0(Context context, ry callback) {
        super(context);
        this.callback = callback;
    }

    /** Copies a system route's description, playback and volume settings into the descriptor. */
    public void n(wm0 record, k9 builder) {
        MediaRouter.RouteInfo route = record.a;
        CharSequence description = route.getDescription();
        if (description != null) builder.i.putString("status", description.toString());
        builder.i.putInt("playbackType", route.getPlaybackType());
        builder.i.putInt("playbackStream", route.getPlaybackStream());
        builder.i.putInt("volume", route.getVolume());
        builder.i.putInt("volumeMax", route.getVolumeMax());
        builder.i.putInt("volumeHandling", route.getVolumeHandling());
    }
}
