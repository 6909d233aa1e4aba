package unnamed;

import android.net.Uri;

/** Where a media item's media is (media3 MediaItem.LocalConfiguration). */
public final class LocalConfiguration {
    public final Uri uri;

    public LocalConfiguration(Uri uri) {
        this.uri = uri;
    }
}
