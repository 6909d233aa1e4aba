/*
 * Registers the given lifecycle callbacks through the activity's own
 * registerActivityLifecycleCallbacks method.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityLifecycleHelper {
  public static final void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callback) {
    activity.registerActivityLifecycleCallbacks(callback);
  }
}
