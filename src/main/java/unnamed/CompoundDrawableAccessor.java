package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Reads a text view's start, top, end and bottom drawables. */
public final class CompoundDrawableAccessor {
    private CompoundDrawableAccessor() {}

    public static Drawable[] getRelativeDrawables(TextView view) {
        return view.getCompoundDrawablesRelative();
    }
}
