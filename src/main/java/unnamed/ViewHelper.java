package unnamed;

import android.graphics.drawable.AnimatedImageDrawable;

public final class ViewHelper {
    private ViewHelper() {
    }

    /** Welcome-canvas animations loop forever. */
    public static void prepareAnimation(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }
}
