package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The lifecycle of the whole app: started while any activity is started, resumed while any is
 * resumed. Pause and stop wait 700 ms (delayedPause) so a configuration change does not count.
 */
public final class LifecycleTracker {
    public int activeStarts;
    public int activeResumes;
    public boolean pausedFlag = true;
    public boolean stoppedFlag = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LifecycleEventRegistry registry = new LifecycleEventRegistry();
    public final Runnable delayedPause = new MainThreadDispatcher(7, this);
    /** Counts starts and resumes reported by an activity's report fragment before API 29. */
    public final ActivityCallbacks listener = new PostStartCallbacks(this);

    public LifecycleTracker() {
        registry.handleEvent(LifecycleEventKind.ON_CREATE);
    }

    public final void dispatchResumed() {
        activeResumes++;
        if (activeResumes != 1) return;
        if (pausedFlag) {
            registry.handleEvent(LifecycleEventKind.ON_RESUME);
            pausedFlag = false;
        } else {
            handler.removeCallbacks(delayedPause);
        }
    }
}
