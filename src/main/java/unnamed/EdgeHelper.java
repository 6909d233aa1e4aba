/*
 * Gives a child's start and end along one axis with margins counted. Orientation 0 uses left and
 * right, any other value uses top and bottom. The layout params must be MarginLayoutParams, or the
 * cast throws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Reads a child's edges, margins included, along one axis: 0 horizontal, 1 vertical. */
public final class EdgeHelper {
    public final int orientation;

    public EdgeHelper(int orientation) {
        this.orientation = orientation;
    }

    public final int decoratedStart(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return orientation == 0 ? view.getLeft() - lp.leftMargin : view.getTop() - lp.topMargin;
    }

    public final int decoratedEnd(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return orientation == 0 ? view.getRight() + lp.rightMargin : view.getBottom() + lp.bottomMargin;
    }
}
