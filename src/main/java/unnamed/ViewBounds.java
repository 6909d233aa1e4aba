/*
 * Holds one Rect, created once when the class initializes and shared by every use of TEMP_RECT.
 */
package unnamed;

import android.graphics.Rect;

public abstract class ViewBounds {
    public static final Rect TEMP_RECT;

    static {
        Rect rect = new Rect();
        TEMP_RECT = rect;
    }
}
