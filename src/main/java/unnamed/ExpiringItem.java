package unnamed;

import android.net.Uri;
import android.os.SystemClock;

/** A playlist that is reloaded when it expires: pending while a reload is scheduled. */
public final class ExpiringItem {
    public boolean pending;
    public Uri uri;
    public long lastLoadRealtimeMs;

    /** Starts loading the playlist at the uri now. */
    public void load(Uri uri) {
        this.uri = uri;
        this.lastLoadRealtimeMs = SystemClock.elapsedRealtime();
    }
}
