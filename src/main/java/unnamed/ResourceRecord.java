package unnamed;

import android.net.Uri;
import android.os.SystemClock;

/**
 * One media playlist the tracker loads (media3 DefaultHlsPlaylistTracker.MediaPlaylistBundle):
 * its group, its exclusion state, and whether it must be loaded again.
 */
public final class ResourceRecord {
    public final Uri uri;
    public final ResourceGroup group;
    public final ResourceState stateHolder = new ResourceState();
    public boolean reloadPending;
    public long lastRefreshMs;

    public ResourceRecord(Uri uri, ResourceGroup group) {
        this.uri = uri;
        this.group = group;
    }

    /** Asks for the playlist to be loaded again (now, or when due if deferring is allowed). */
    public static void refresh(ResourceRecord record, Uri uri, boolean allowDeferring) {
        record.reloadPending = true;
        if (!allowDeferring) {
            record.lastRefreshMs = SystemClock.elapsedRealtime();
        }
    }

    /** Keeps the playlist out of use for excludeDurationMs; true once excluded. */
    public static boolean tryServe(ResourceRecord record, Uri uri, long excludeDurationMs) {
        if (excludeDurationMs <= 0) {
            return false;
        }
        record.stateHolder.blockedUntilMs = SystemClock.elapsedRealtime() + excludeDurationMs;
        return true;
    }
}
