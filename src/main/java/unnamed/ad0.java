package unnamed;

import android.net.Uri;

/** Where a media item's media is (media3 MediaItem.LocalConfiguration). */
public final class ad0 {
    public final Uri uri;

    public ad0(Uri uri) {
        this.uri = uri;
    }
}
