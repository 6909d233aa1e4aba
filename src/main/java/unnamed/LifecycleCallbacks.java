package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleCallbacks extends ActivityCallbacks {
    final AppLifecycleOwner owner;

    public LifecycleCallbacks(AppLifecycleOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        if (Build.VERSION.SDK_INT < 29) {
            int reportState = LifecycleFragment.reportState;
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            fragment.getClass();
            ((LifecycleFragment)fragment).listener = this.owner.listener;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        AppLifecycleOwner owner = this.owner;
        --owner.resumedCount;
        if (owner.resumedCount == 0) {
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
        AppLifecycleOwner owner = this.owner;
        --owner.startedCount;
        if (owner.startedCount == 0 && owner.stopNeeded) {
            owner.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            owner.startNeeded = true;
        }

    }
}
