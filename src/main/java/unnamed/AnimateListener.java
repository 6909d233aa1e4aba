/*
 * When the animation ends, the listener detaches itself and restores the view to full opacity. It
 * then drops the holder from the item animator's additionAnimations and reports it finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends the fade-out of a removed item. */
public final class AnimateListener extends AnimatorListenerAdapter {
    final ItemAnimatorImpl itemAnimator;
    final BaseViewHolder holder;
    final ViewPropertyAnimator animator;
    final View view;

    public AnimateListener(ItemAnimatorImpl itemAnimator, BaseViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaching the listener stops a later reuse of the same view animator from calling this
        // end handler again.
        animator.setListener(null);
        view.setAlpha(1.0f);
        itemAnimator.additionAnimations.remove(holder);
        itemAnimator.dispatchAnimationFinished(holder);
    }
}
