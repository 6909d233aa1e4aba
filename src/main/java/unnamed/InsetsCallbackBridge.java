package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Hands window insets to a view's own insets handling (before API 30). */
public final class InsetsCallbackBridge {
    private InsetsCallbackBridge() {}

    public static void dispatch(WindowInsets insets, View view) {
        view.onApplyWindowInsets(insets);
    }
}
