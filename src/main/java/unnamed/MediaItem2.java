package unnamed;

import android.net.Uri;

/** An item the player plays (media3 MediaItem); localConfiguration is null for an item without media. */
public final class MediaItem2 {
    public final LocalConfiguration localConfiguration;

    public MediaItem2(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static MediaItem2 fromUri(Uri uri) {
        return new MediaItem2(new LocalConfiguration(uri));
    }
}
