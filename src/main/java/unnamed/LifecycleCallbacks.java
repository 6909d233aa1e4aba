/*
 * Activity callbacks that keep LifecycleTracker's counts of resumed and started activities. A
 * pause that brings the resume count to zero schedules the tracker's delayedPause 700 ms later,
 * and a stop that brings the start count to zero emits ON_STOP only when pausedFlag is already
 * set. Each activity also gets a PostStartCallbacks for the matching increments.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleCallbacks extends ActivityCallbacks {
    final LifecycleTracker owner;

    public LifecycleCallbacks(LifecycleTracker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // getClass() acts as a null check: a null activity throws NullPointerException here.
        activity.getClass();
        if (Build.VERSION.SDK_INT < 29) {
            int reportState = LifecycleFragment.reportState;
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            // Throws NullPointerException if no fragment carries the tag, and ClassCastException
            // if it is not a LifecycleFragment.
            fragment.getClass();
            ((LifecycleFragment)fragment).listener = this.owner.listener;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        LifecycleTracker owner = this.owner;
        --owner.activeResumes;
        if (owner.activeResumes == 0) {
            Handler handler = owner.handler;
            handler.getClass();
            handler.postDelayed(owner.delayedPause, 700L);
        }

    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        ActivityLifecycleHelper.registerCallbacks(activity, new PostStartCallbacks(this.owner));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        LifecycleTracker owner = this.owner;
        --owner.activeStarts;
        if (owner.activeStarts == 0 && owner.pausedFlag) {
            owner.registry.handleEvent(LifecycleEventKind.ON_STOP);
            owner.stoppedFlag = true;
        }

    }
}
