package unnamed;

import android.net.Uri;

/** A playlist load that finished, by the uri it loaded. */
public final class PlaylistEntry {
    public final Uri uri;

    public PlaylistEntry(Uri uri) {
        this.uri = uri;
    }
}
