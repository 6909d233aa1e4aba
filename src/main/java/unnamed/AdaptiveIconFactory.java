/*
 * Builds an adaptive-bitmap Icon whose image is loaded from the given content URI.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

/**
 * Thin wrapper over {@code Icon.createWithAdaptiveBitmapContentUri}.
 */
public abstract class AdaptiveIconFactory {
    public static Icon createAdaptiveIcon(Uri sourceAvatarUri) {
        return Icon.createWithAdaptiveBitmapContentUri(sourceAvatarUri);
    }
}
