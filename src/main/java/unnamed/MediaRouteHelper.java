/*
 * Static wrappers over platform calls: prepare does nothing, createBuilder builds with activeScan
 * false, and queryMaxIpcSize discards the size it reads.
 */
package unnamed;

import android.media.RouteDiscoveryPreference;
import android.os.IBinder;

public abstract class MediaRouteHelper {
    public static void prepare() {
    }

    public static RouteDiscoveryPreference.Builder createBuilder(ClockSource features) {
        return new RouteDiscoveryPreference.Builder(features, false);
    }

    public static void queryMaxIpcSize() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }
}
