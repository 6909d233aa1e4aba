package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/** A view's window insets (platform may be null where none are known); impl reads them. */
public final class ViewInsets {
    public final WindowInsets platform;
    public final InsetsHolder impl;

    public ViewInsets(WindowInsets platform) {
        this.platform = platform;
        this.impl = new InsetsHolder(this);
    }

    /** Wraps insets dispatched to a view. */
    public static ViewInsets a(WindowInsets insets, View view) {
        return new ViewInsets(insets);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ViewInsets && Objects.equals(platform, ((ViewInsets) other).platform);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(platform);
    }
}
