/*
 * Puts focused on container while the watched view has focus and unfocused once it loses it. The
 * view that changes focus, v, can be a different view from container, which is the one that gets
 * the border.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Swaps a field container's border as the field gains or loses focus. */
public final class FocusBorderListener implements View.OnFocusChangeListener {
    public final View container;
    public final Drawable focused;
    public final Drawable unfocused;
    public final int kind;

    public FocusBorderListener(View container, Drawable focused, Drawable unfocused, int kind) {
        this.container = container;
        this.focused = focused;
        this.unfocused = unfocused;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Sets the background on container rather than on v, so a field can sit inside the view
        // that draws its border.
        container.setBackground(hasFocus ? focused : unfocused);
    }
}
