package unnamed;

import android.app.Fragment;
import android.os.Build;

/**
 * Reports its activity's lifecycle to the app lifecycle before API 29, where activity callbacks
 * have no post-start and post-resume steps; from API 29 LifecycleCallbacks does it.
 */
public final class LifecycleFragment extends Fragment {
    /** API level from which activity callbacks report the lifecycle instead of this fragment. */
    public static final int reportState = 29;
    public final int kind;
    public ActivityCallbacks listener;

    public LifecycleFragment(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null && Build.VERSION.SDK_INT < reportState) listener.onActivityPostStarted(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null && Build.VERSION.SDK_INT < reportState) listener.onActivityPostResumed(getActivity());
    }

    /**
     * Registered on an activity from API 29 to report its events to the activity's own lifecycle;
     * the activities here keep none, so it only observes.
     */
    public static final class LifecycleCallbacks extends ActivityCallbacks {
    }
}
