package unnamed;

import android.app.Activity;

public final class PostStartCallbacks extends ActivityCallbacks {
    final AppLifecycleOwner owner;

    public PostStartCallbacks(AppLifecycleOwner owner) {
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
        AppLifecycleOwner owner = this.owner;
        ++owner.startedCount;
        if (owner.startedCount == 1 && owner.startNeeded) {
            owner.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            owner.startNeeded = false;
        }

    }
}
