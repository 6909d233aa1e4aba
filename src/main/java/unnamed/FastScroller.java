/*
 * Draws and tracks a fast-scroll thumb and track for a RecyclerView. The constructor sizes the
 * bars from the drawables, wires the animator listeners, then attaches the instance and a
 * ScrollListener to the given view. The two hit tests decide whether a point is on a thumb, and
 * computeScrollOffset turns a pointer move into a scroll delta. setState sets the pressed look,
 * calls show() and schedules hideRunnable with a delay chosen by the state left or entered.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Fast scroll bar for a RecyclerView: thumb hit-testing, scroll offset math,
 * state changes and the show animation.
 */
public final class FastScroller {

    private static final int INVALIDATE = 1500;
    private static final int DURATION = 1200;
    private static final int SHOWDURATION = 500;
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[]{};
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final int horizontalMargin;
    public final int verticalMargin;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;

    public RecyclerView recyclerView;

    public int verticalThumbHeight;

    public int verticalThumbCenterY;

    public float pointerOffset;

    public int recyclerViewWidth = 0;
    public int recyclerViewHeight = 0;


    public int horizontalThumbCenterX;

    public int horizontalThumbWidth;


    public float dragOffset;

    public boolean verticalDragging = false;


    public boolean horizontalDragging = false;

    public int state = 0;
    public int lastState = 0;

    public final int[] horizontalRange = new int[2];
    public final int[] verticalRange = new int[2];


    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);

    public int animationState = 0;

    public final TaskDispatcher2 hideRunnable = new TaskDispatcher2(3, this);

    public FastScroller(
            RecyclerView v,
            StateListDrawable verticalThumbDrawable,
            Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable,
            Drawable horizontalTrackDrawable,
            int defaultWidth,
            int scrollbarMarginEnd,
            int scrollbarMarginBottom) {
        ScrollListener scrollListener = new ScrollListener(this);

        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Each size is the larger of defaultWidth and the drawable's intrinsic width, so no bar is
        // thinner than defaultWidth.
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.horizontalMargin = scrollbarMarginEnd;
        this.verticalMargin = scrollbarMarginBottom;

        this.verticalThumbDrawable.setAlpha(255);
        this.verticalTrackDrawable.setAlpha(255);
        this.showHideAnimator.addListener(new AnimatorListener2(this));
        this.showHideAnimator.addUpdateListener(new AnimatorUpdateListener(this));
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == v) {
            return;
        }
        if (recyclerView != null) {
            ArrayList r = recyclerView.x;
            RecyclerView.LayoutManager w = recyclerView.u;
            if (w != null) {
                w.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
            }
            r.remove(this);
            if (r.isEmpty()) {
                recyclerView.setWillNotDraw(recyclerView.getOverScrollMode() == 2);
            }
            recyclerView.O();
            recyclerView.requestLayout();
            RecyclerView a = this.recyclerView;
            a.y.remove(this);
            if (a.z == this) {
                a.z = null;
            }
            ArrayList p0 = this.recyclerView.p0;
            if (p0 != null) {
                p0.remove(scrollListener);
            }
            this.recyclerView.removeCallbacks(hideRunnable);
        }
        // The layout manager check runs before any list changes, so attaching during a layout or
        // scroll throws; p0 is created on first use before the ScrollListener is added.
        this.recyclerView = v;
        ArrayList r = v.x;
        RecyclerView.LayoutManager w = v.u;
        if (w != null) {
            w.assertNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
        }
        if (r.isEmpty()) {
            v.setWillNotDraw(false);
        }
        r.add(this);
        v.O();
        v.requestLayout();
        this.recyclerView.y.add(this);
        RecyclerView x = this.recyclerView;
        if (x.p0 == null) {
            x.p0 = new ArrayList();
        }
        x.p0.add(scrollListener);
    }

    /**
     * Maps a pointer move from r to val onto a scroll delta: the move's share of the range span
     * times scrollValue minus scrollThickness. Example: range {10, 210}, scrollValue 2000,
     * scrollThickness 1000, r 50, val 70 and viewLength 300 give 20/200*1000 = 100 and a sum of
     * 400, inside [0, 1000), so 100 is returned; with viewLength 950 the sum 1050 is outside and
     * the result is 0. A zero span returns 0 before dividing.
     */
    public static int computeScrollOffset(float r, float val, int[] range, int scrollValue, int viewLength, int scrollThickness) {
        int scrollRange = range[1] - range[0];
        if (scrollRange == 0) {
            return 0;
        }

        int scrollbar = scrollValue - scrollThickness;
        int diff = (int) (((val - r) / scrollRange) * scrollbar);
        int with = viewLength + diff;
        if (with < scrollbar && with >= 0) {
            return diff;
        }

        return 0;
    }

    /**
     * A hit needs y inside the bottom band of height horizontalThumbHeight and x between
     * horizontalThumbCenterX minus and plus half of horizontalThumbWidth, halved with integer
     * division.
     */
    public final boolean isPointOnHorizontalThumb(float x, float y) {
        if (y >= recyclerViewHeight - horizontalThumbHeight) {
            return x < horizontalThumbCenterX - horizontalThumbWidth / 2 || x > horizontalThumbCenterX + horizontalThumbWidth / 2 ? false : true;
        }
        return false;
    }

    public final boolean isPointOnVerticalThumb(float x, float y) {
        // Loads ViewCompatReflection; the value itself is not used
        Field field = ViewCompatReflection.cachedField;
        // Layout direction 1 is right-to-left, where the vertical thumb sits on the left edge, so
        // x must be at most verticalThumbWidth; otherwise x must be at least recyclerViewWidth
        // minus that width. Either way y must lie within half of verticalThumbHeight of
        // verticalThumbCenterY.
        boolean isRtl = recyclerView.getLayoutDirection() == 1;
        int thumbWidth = isRtl ? verticalThumbWidth : recyclerViewWidth - verticalThumbWidth;
        return (isRtl ? x <= verticalThumbWidth : x >= thumbWidth) && y >= verticalThumbCenterY - verticalThumbHeight / 2 && y <= verticalThumbCenterY + verticalThumbHeight / 2;
    }

    /**
     * The old state is read before the assignment at the end: entering 2 sets the pressed drawable
     * and cancels the pending hide, leaving 2 clears it and reposts the hide after DURATION, and
     * entering 1 from anything but 2 reposts it after INVALIDATE. Any nonzero state calls show();
     * state 0 only invalidates.
     */
    public final void setState(int newState) {
        RecyclerView v = recyclerView;
        TaskDispatcher2 r = hideRunnable;
        Drawable d = verticalThumbDrawable;
        if (newState == 2 && this.state != 2) {
            d.setState(PRESSED_STATE_SET);
            v.removeCallbacks(r);
        }
        if (newState == 0) {
            v.invalidate();
        } else {
            show();
        }
        if (this.state == 2 && newState != 2) {
            d.setState(EMPTY_STATE_SET);
            v.removeCallbacks(r);
            v.postDelayed(r, DURATION);
        } else if (newState == 1) {
            v.removeCallbacks(r);
            v.postDelayed(r, INVALIDATE);
        }
        this.state = newState;
    }

    /**
     * Runs only from animationState 0 or 3, cancelling the animator first in state 3; it animates
     * from the current animated value to 1 over SHOWDURATION, so a half-run animation continues
     * from where it stands.
     */
    public final void show() {
        int animatorState = animationState;
        ValueAnimator a = showHideAnimator;
        if (animatorState != 0) {
            if (animatorState != 3) {
                return;
            }
            a.cancel();
        }
        animationState = 1;
        a.setFloatValues(((Float)a.getAnimatedValue()).floatValue(), 1.0F);
        a.setDuration(SHOWDURATION);
        a.setStartDelay(0L);
        a.start();
    }
}
