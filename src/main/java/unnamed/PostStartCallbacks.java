/*
 * Per-activity callbacks that raise LifecycleTracker's started-activity count after each start and
 * forward post-resume notifications to dispatchResumed.
 */
package unnamed;

import android.app.Activity;

public final class PostStartCallbacks extends ActivityCallbacks {
    final LifecycleTracker owner;

    public PostStartCallbacks(LifecycleTracker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        activity.getClass();
        this.owner.dispatchResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        LifecycleTracker owner = this.owner;
        ++owner.activeStarts;
        // ON_START fires only when the count moves from 0 to 1 while stoppedFlag is set; a second
        // start reaches 2 and emits nothing.
        if (owner.activeStarts == 1 && owner.stoppedFlag) {
            owner.registry.handleEvent(LifecycleEventKind.ON_START);
            owner.stoppedFlag = false;
        }

    }
}
