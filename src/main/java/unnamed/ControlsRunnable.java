/*
 * Posted steps that drive the controls' animator: each run either starts one prepared animator set
 * or sets a state directly.
 */
package unnamed;

/** The controls' timed steps: 0 show, 1 progress tick, 3 hide all, 4 hide progress bar, 5 hide main bar, 6 hide now. */
public final class ControlsRunnable implements Runnable {
    public final ControlsAnimator animator;
    public final int kind;

    public ControlsRunnable(ControlsAnimator animator, int kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void run() {
        ControlsAnimator a = animator;
        switch (kind) {
            case 0:
                a.show();
                return;
            case 1:
                // updateProgress posts this tick again after 500 ms and stops posting once the
                // view is hidden.
                a.controlsView.updateProgress();
                return;
            case 3:
                // Without auto-hide no animation runs and state 2 is set at once, the same as the
                // default.
                if (a.autoHideEnabled) {
                    a.hideFullSet.start();
                } else {
                    a.setState(2);
                }
                return;
            case 4:
                a.minimizeSet.start();
                return;
            case 5:
                a.hideSet.start();
                return;
            default:
                // Kinds 2, 6 and any other value without a case end here.
                a.setState(2);
        }
    }
}
