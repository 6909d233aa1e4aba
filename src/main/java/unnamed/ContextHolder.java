/*
 * Keeps one Context, fixed at construction, for code that needs it.
 */
package unnamed;

import android.content.Context;

/** Holds an application context. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
