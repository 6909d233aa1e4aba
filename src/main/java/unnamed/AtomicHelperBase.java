/*
 * Both methods only log the message at warning level under the tag.
 */
package unnamed;

import android.util.Log;

public final class AtomicHelperBase {
    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
