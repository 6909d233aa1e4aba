package unnamed;

import android.view.View;

/** Told the window insets a view receives. */
public interface InsetsListener {
    ViewInsets onApplyWindowInsets(View view, ViewInsets insets);
}
