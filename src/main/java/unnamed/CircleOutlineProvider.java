/*
 * Gives a view an oval outline filling its current width and height, so a square view is clipped
 * or shadowed as a circle.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A round outline for avatars. */
public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final int kind;

    public CircleOutlineProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
