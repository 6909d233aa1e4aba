package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Reads tint colour lists from resources and tints drawables for a drawable state. */
public final class TintManagerHolder {
    public final ResourceManager resourceManager = new ResourceManager();

    /** Tints the drawable with the tint's colour for state; without a colour list, clears it. */
    public static void tintDrawable(Drawable drawable, DrawableTint tint, int[] state) {
        if (tint.hasTintList) {
            int color = tint.tintList.getColorForState(state, Color.TRANSPARENT);
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        } else {
            drawable.clearColorFilter();
        }
    }

    /** Colour lists by resource id. */
    public static final class ResourceManager {
        public ColorStateList getTintList(Context context, int resId) {
            try {
                return context.getColorStateList(resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}
