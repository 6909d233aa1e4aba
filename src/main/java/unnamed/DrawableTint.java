package unnamed;

import android.content.res.ColorStateList;

/** A tint for a drawable: its colour list, if one is set. */
public final class DrawableTint {
    public boolean hasTintList;
    public ColorStateList tintList;
}
