/*
 * Animator callbacks that switch the controls' views on and off around their animations. Views to
 * be revealed are made visible at the start, and views being removed are hidden only at the end,
 * so a view stays on screen for its whole fade or slide. Kinds 2 and 3 move the animator's state
 * instead. Any view may be null; show skips it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Start and end steps of the controls' animations: 0 fade out, 1 fade in, 2 and 3 show, 4 overflow in, 5 overflow out. */
public final class ControlsAnimatorListener extends AnimatorListenerAdapter {
    public final ControlsAnimator animator;
    public final int kind;

    public ControlsAnimatorListener(ControlsAnimator animator, int kind) {
        this.animator = animator;
        this.kind = kind;
    }

    private static void show(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ControlsAnimator a = animator;
        switch (kind) {
            case 1:
                show(a.controlsBackground, View.VISIBLE);
                show(a.centerControls, View.VISIBLE);
                return;
            case 2:
            case 3:
                // State 4 lasts only while this animation runs; onAnimationEnd sets state 0.
                a.setState(4);
                return;
            case 4:
                show(a.extraControlsScroll, View.VISIBLE);
                return;
            case 5:
                show(a.basicControls, View.VISIBLE);
                return;
            default:
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ControlsAnimator a = animator;
        switch (kind) {
            case 0:
                // Kind 0 has no start step; its views stay visible through the fade-out and are
                // hidden here, the minimal controls included.
                show(a.controlsBackground, View.INVISIBLE);
                show(a.centerControls, View.INVISIBLE);
                show(a.minimalControls, View.INVISIBLE);
                return;
            case 2:
            case 3:
                a.setState(0);
                return;
            case 4:
                // The basic row is hidden only after the extra row has finished coming in; kind 5
                // does the reverse.
                show(a.basicControls, View.INVISIBLE);
                return;
            case 5:
                show(a.extraControlsScroll, View.INVISIBLE);
                return;
            default:
        }
    }
}
