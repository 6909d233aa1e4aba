package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solmedor.player.LockActivity;

import java.lang.ref.WeakReference;

/**
 * This keeps the controller's foreground activity current, enforces the lock and delivers deferred
 * messages on resume.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final ManagementController owner;

    public ActivityLifecycleTracker(ManagementController owner) {
        this.owner = owner;
    }

    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public final void onActivityStarted(Activity activity) {}
    @Override public final void onActivityStopped(Activity activity) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {
        ManagementController controller = owner;
        // A weak reference keeps the tracked activity from being held in memory.
        controller.foregroundActivity = new WeakReference<>(activity);

        // LockActivity is excluded so that resuming the lock screen does not enforce the lock
        // again.
        if (controller.prefs.isLocked() && !(activity instanceof LockActivity)) {
            controller.enforceLock();
        }

        String pending = controller.pendingMessage;
        if (pending != null) {
            // The field is cleared before showing, so each message is delivered at most once.
            controller.pendingMessage = null;
            controller.showMessage(activity, pending);
        }

        PendingLaunch pendingAlert = controller.pendingAlert;
        // The alert stays pending until a resumed activity passes UpdateInstaller.isUsable.
        if (pendingAlert != null && UpdateInstaller.isUsable(activity)) {
            controller.pendingAlert = null;
            controller.showRecordingAlert(activity, pendingAlert);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ManagementController controller = owner;
        // foregroundActivity must never be null here. Only a pause from the tracked activity
        // clears it, so a newer reference survives.
        if (controller.foregroundActivity.get() == activity) {
            controller.foregroundActivity = new WeakReference<>(null);
        }
    }
}
