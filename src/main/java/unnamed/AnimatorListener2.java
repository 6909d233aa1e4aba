/*
 * Settles the fast scroller once a show or hide animation finishes. A finished fade to 0 hides it
 * with state 0, and any other end value leaves it shown with state 2.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends a show or hide of the fast scroll bar: hidden goes to state 0, shown to state 2. */
public final class AnimatorListener2 extends AnimatorListenerAdapter {
    final FastScroller scroller;
    /**
     * A cancelled Animator still gets onAnimationEnd, and this flag makes that one end call be
     * skipped.
     */
    boolean canceled;

    public AnimatorListener2(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (canceled) {
            // The flag is reset so the next, uncancelled run is handled normally.
            canceled = false;
            return;
        }
        // An end value of 0 means the bar has faded out completely.
        if ((Float) scroller.showHideAnimator.getAnimatedValue() == 0.0f) {
            scroller.animationState = 0;
            scroller.setState(0);
        } else {
            scroller.animationState = 2;
            scroller.recyclerView.invalidate();
        }
    }
}
