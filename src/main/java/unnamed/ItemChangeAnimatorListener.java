package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends the cross-fade of a changed item: which 0 is the old view, 1 the new one. */
public final class ItemChangeAnimatorListener extends AnimatorListenerAdapter {
    final ItemAnimatorImpl itemAnimator;
    final ChangeInfo changeInfo;
    final ViewPropertyAnimator animator;
    final View view;
    final int which;

    public ItemChangeAnimatorListener(ItemAnimatorImpl itemAnimator, ChangeInfo changeInfo, ViewPropertyAnimator animator, View view, int which) {
        this.itemAnimator = itemAnimator;
        this.changeInfo = changeInfo;
        this.animator = animator;
        this.view = view;
        this.which = which;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        BaseViewHolder holder = which == 0 ? changeInfo.oldHolder : changeInfo.newHolder;
        itemAnimator.r.remove(holder);
        itemAnimator.dispatchAnimationFinished(holder);
    }
}
