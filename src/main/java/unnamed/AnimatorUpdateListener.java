/*
 * Applies each animation frame's value to the fast scroller's thumb and track opacity, then
 * redraws the list.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Fades the fast scroll bar with its show/hide animation. */
public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FastScroller scroller;

    public AnimatorUpdateListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value runs from 0 to 1 and becomes an alpha from 0 to 255. For example, 0.5
        // gives 127.
        int alpha = (int) ((Float) animation.getAnimatedValue() * 255.0f);
        scroller.verticalThumbDrawable.setAlpha(alpha);
        scroller.verticalTrackDrawable.setAlpha(alpha);
        scroller.recyclerView.invalidate();
    }
}
