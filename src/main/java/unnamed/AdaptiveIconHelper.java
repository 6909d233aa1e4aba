/*
 * Static factories for adaptive icons: createAdaptiveIcon wraps one bitmap through
 * Icon.createWithAdaptiveBitmap, and createAdaptiveDrawable layers the artwork drawable over the
 * background drawable in an AdaptiveIconDrawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

/** Builders for adaptive icons. */
public abstract class AdaptiveIconHelper {
    public static Icon createAdaptiveIcon(Bitmap artwork) {
        return Icon.createWithAdaptiveBitmap(artwork);
    }

    public static Drawable createAdaptiveDrawable(Drawable background, Drawable artwork) {
        return new AdaptiveIconDrawable(background, artwork);
    }
}
