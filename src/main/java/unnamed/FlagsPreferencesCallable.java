/*
 * When called, opens the shared preferences file named google_sdk_flags in private mode (0) for
 * the stored context and returns it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FlagsPreferencesCallable implements Callable {
    public final Context context;

    public FlagsPreferencesCallable(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        return context.getSharedPreferences("google_sdk_flags", 0);
    }
}
