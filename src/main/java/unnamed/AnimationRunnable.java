package unnamed;

/** Kind 1: fits the controls to the view's width, offering the overflow button when the bottom bar does not fit. */
public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final ControlsAnimator animator;

    public AnimationRunnable(int kind, ControlsAnimator animator) {
        this.kind = kind;
        this.animator = animator;
    }

    @Override
    public void run() {
        ControlsAnimator a = animator;
        ControlsView view = a.controlsView;
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int needed = ControlsAnimator.getViewWidthWithMargins(a.timeBar) + ControlsAnimator.getViewWidthWithMargins(a.basicControls);
        a.setViewVisible(a.overflowShow, width > 0 && needed > width);
    }
}
