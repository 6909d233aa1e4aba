/*
 * Tracks the controls' hide animations. While one runs the animator's state is 3. At its end the
 * state becomes 1 for kind 0 and 2 otherwise, and a waiting pendingHide request posts
 * showRunnable.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends of the hide animations: 0 main bar hidden (progress left), 1 and 2 everything hidden. */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ControlsAnimator animator;
    public final ControlsView view;
    public final int kind;

    public AnimatorEndListener(ControlsAnimator animator, ControlsView view, int kind) {
        this.animator = animator;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.setState(3);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setState(kind == 0 ? 1 : 2);
        // The flag is cleared before posting, so the request runs only once.
        if (animator.pendingHide) {
            animator.pendingHide = false;
            view.post(animator.showRunnable);
        }
    }
}
