/*
 * Static pass-throughs that forward each nested scroll and fling callback to the given ViewParent
 * unchanged, returning the parent's answer where the platform method has one.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class ViewParentCompat {
    /**
     * consumed says whether the child already used the fling, and the result says whether the
     * parent reacted to it.
     */
    public static boolean nestedFling(ViewParent viewParent, View view, float velocityX, float velocityY, boolean consumed) {
        return viewParent.onNestedFling(view, velocityX, velocityY, consumed);
    }

    public static boolean nestedPreFling(ViewParent viewParent, View view, float velocityX, float velocityY) {
        return viewParent.onNestedPreFling(view, velocityX, velocityY);
    }

    /**
     * The parent writes the distance it takes into consumed, with index 0 for x and index 1 for y,
     * so the caller reads it back after the call.
     */
    public static void nestedPreScroll(ViewParent viewParent, View view, int dx, int dy, int[] consumed) {
        viewParent.onNestedPreScroll(view, dx, dy, consumed);
    }

    public static void nestedScroll(ViewParent viewParent, View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        viewParent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static void nestedScrollAccepted(ViewParent viewParent, View view, View target, int axes) {
        viewParent.onNestedScrollAccepted(view, target, axes);
    }

    /**
     * The result tells whether the parent accepts the nested scroll; nestedScrollAccepted follows
     * only on true.
     */
    public static boolean startNestedScroll(ViewParent viewParent, View view, View target, int axes) {
        return viewParent.onStartNestedScroll(view, target, axes);
    }

    public static void stopNestedScroll(ViewParent viewParent, View view) {
        viewParent.onStopNestedScroll(view);
    }
}
