package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends the slide of a moved item. */
public final class ItemMoveAnimatorListener extends AnimatorListenerAdapter {
    final ItemAnimatorImpl itemAnimator;
    final BaseViewHolder holder;
    final int deltaX;
    final View view;
    final int deltaY;
    final ViewPropertyAnimator animator;

    public ItemMoveAnimatorListener(ItemAnimatorImpl itemAnimator, BaseViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (deltaX != 0) view.setTranslationX(0.0f);
        if (deltaY != 0) view.setTranslationY(0.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        itemAnimator.p.remove(holder);
        itemAnimator.dispatchAnimationFinished(holder);
    }
}
