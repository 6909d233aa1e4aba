/*
 * Each call returns a new SurfaceSyncGroup under the same fixed name.
 */
package unnamed;

import android.window.SurfaceSyncGroup;

public final class SyncGroups {
    private SyncGroups() {
    }

    public static SurfaceSyncGroup createGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
