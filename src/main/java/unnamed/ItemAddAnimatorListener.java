package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends the fade-in of an added item. */
public final class ItemAddAnimatorListener extends AnimatorListenerAdapter {
    final ItemAnimatorImpl itemAnimator;
    final BaseViewHolder holder;
    final View view;
    final ViewPropertyAnimator animator;

    public ItemAddAnimatorListener(ItemAnimatorImpl itemAnimator, BaseViewHolder holder, View view, ViewPropertyAnimator animator) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        itemAnimator.o.remove(holder);
        itemAnimator.dispatchAnimationFinished(holder);
    }
}
