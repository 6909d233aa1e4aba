package unnamed;

import android.content.Context;
import android.media.MediaRouter;

/** Publishes the system's media routes as route descriptors. */
public class SystemRouteProvider extends ProviderBase {
    public final SystemRouteCallback callback;

    public SystemRouteProvider(Context context, SystemRouteCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** Copies a system route's description, playback and volume settings into the descriptor. */
    public void buildRouteDescriptor(SystemRouteRecord record, MediaRouteDescriptorBuilder builder) {
        MediaRouter.RouteInfo route = record.route;
        CharSequence description = route.getDescription();
        if (description != null) builder.bundle.putString("status", description.toString());
        builder.bundle.putInt("playbackType", route.getPlaybackType());
        builder.bundle.putInt("playbackStream", route.getPlaybackStream());
        builder.bundle.putInt("volume", route.getVolume());
        builder.bundle.putInt("volumeMax", route.getVolumeMax());
        builder.bundle.putInt("volumeHandling", route.getVolumeHandling());
    }
}
