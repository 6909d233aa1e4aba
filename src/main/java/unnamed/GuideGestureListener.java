/*
 * Turns touches on the guide view into selection and paging: a tap maps its y position to a
 * channel row, and a mostly sideways fling pages the programmes. Every change goes through the
 * guide's own fields and methods.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Touch on the guide: a tap selects the channel row under it, a sideways fling moves through the programmes. */
public final class GuideGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GuideView guide;

    public GuideGestureListener(GuideView guide) {
        this.guide = guide;
    }

    /**
     * Returning true marks the down as handled. A view that returns this result from onTouchEvent
     * keeps getting the rest of the gesture, which the tap and fling below need.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Example: firstRow 3, header 40, row height 50 and y 140 gives 3 + 100/50 = row 5.
        int row = guide.firstRow + (int) ((e.getY() - guide.headerHeight()) / guide.rowHeight());
        // The header check has to be separate, since the cast truncates toward zero: y 20 gives
        // -0.4 and so firstRow itself, not a negative row.
        if (e.getY() < guide.headerHeight() || row < 0 || row >= guide.rows.size()) return false;
        guide.selectedRow = row;
        guide.updateSelection();
        guide.invalidate();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling that is at least as vertical as it is horizontal is left to other handlers.
        if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
        // A leftward fling (negative velocityX) moves one programme forward, a rightward one moves
        // one back.
        guide.moveByPrograms(velocityX < 0 ? 1 : -1);
        return true;
    }
}
