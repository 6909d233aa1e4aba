/*
 * Lays out items row-major in lines of numRows, so position p sits in line p / numRows at cell p %
 * numRows. Only lines from firstLine to lastLine have views: fill lays them out from
 * firstLineStart until the window is full and recycles every other child. layoutChildren binds to
 * the list and fills, and scrollBy moves firstLineStart in steps with a refill after each one.
 * onFocusSearch picks the D-pad target and scrolls until it is laid out. onChildFocused scrolls
 * the focused child into view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays a list's items out in lines along one axis (orientation 0 horizontal, 1 vertical), numRows
 * items across each line, keeps the focused item in view and moves focus between items with the
 * D-pad. Only the lines inside the window have views.
 */
public class GridManager extends RecyclerView.LayoutManager {
    public static final Rect TEMP_RECT = new Rect();

    /**
     * Only 0 lays out and scrolls horizontally; layout treats every other value as vertical,
     * though only 1 reports vertical scrolling.
     */
    public final int orientation;
    /**
     * The constructor clamps this to at least 1, which keeps the divisions by numRows in layout
     * valid.
     */
    public int numRows;
    /**
     * -1 while nothing is focused; processSelectionMoves and onChildFocused set it.
     */
    public int focusPosition = -1;
    /** Bits 0-1: 1 while laying out, 2 while scrolling. 0x20 while focus moves to a selection. */
    public int flags;
    public int positionDeltaInPreLayout;
    /**
     * -1 leaves new views as they are; any other value is applied to each view created in obtain.
     */
    public int childVisibility = -1;
    /**
     * Subtracted from every cell's cross-axis start in layoutLine.
     */
    public int scrollOffsetSecondary;
    public final EdgeHelper orientationHelper;
    public final WindowAlignmentSpec windowAlignment = new WindowAlignmentSpec();
    public final Grid grid = new Grid();
    public final ChildStates childStates = new ChildStates();
    public PendingMoveScroller pendingMoveScroller;
    public ViewRecycler recycler;
    public RecyclerView.State state;
    public RecyclerView recyclerView;
    public RecyclerView gridView;
    public ViewGroup childHelper;

    /**
     * Index of the first line that has views; scrolling and scrollToPosition move it.
     */
    private int firstLine;
    /** Where the first laid line starts along the main axis; MIN_VALUE: at the window start. */
    private int firstLineStart = Integer.MIN_VALUE;
    /**
     * -1 while there are no items.
     */
    private int lastLine = -1;
    /**
     * Main-axis coordinate just past the last laid line; scrollBy compares it with the window end.
     */
    private int endEdge;
    /**
     * Cross-axis size of one cell, set by updateScrollLimits.
     */
    private int cellSize;
    /**
     * Views placed in the current fill; children not in it are recycled at its end.
     */
    private final ArrayList<View> used = new ArrayList<>();

    public GridManager(int orientation, int numRows) {
        this.orientation = orientation;
        this.numRows = Math.max(1, numRows);
        this.orientationHelper = new EdgeHelper(orientation);
    }

    /** The flow of lines; reversedFlow lays them from the end of the window backwards. */
    public static final class Grid {
        public boolean reversedFlow;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == 1;
    }

    /**
     * Margins count toward an item's length along a line, so neighbouring lines do not overlap.
     */
    public static int measuredWidthWithMargin(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    public static int measuredHeightWithMargin(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ExtendedLayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof RecyclerView.LayoutParams) return new ExtendedLayoutParams((RecyclerView.LayoutParams) lp);
        if (lp instanceof ViewGroup.MarginLayoutParams) return new ExtendedLayoutParams((ViewGroup.MarginLayoutParams) lp);
        return new ExtendedLayoutParams(lp);
    }

    public boolean hasFocus() {
        return recyclerView != null && recyclerView.hasFocus();
    }

    /**
     * True for an empty list too.
     */
    public boolean hasCreatedLastItem() {
        int count = state.getItemCount();
        return count == 0 || findViewByPosition(count - 1) != null;
    }

    public int getRowStartSecondary(int row) {
        // With cellSize 250, row 2 starts at 500 before padding and offset are added.
        return row * cellSize;
    }

    /** Reads the window's size and paddings from the list; the cells share the cross axis. */
    public void updateScrollLimits() {
        RecyclerView rv = recyclerView;
        AxisSpec main = windowAlignment.mainAxis;
        AxisSpec second = windowAlignment.secondAxis;
        boolean horizontal = orientation == 0;
        main.size = horizontal ? rv.getMeasuredWidth() : rv.getMeasuredHeight();
        main.paddingMin = horizontal ? rv.getPaddingLeft() : rv.getPaddingTop();
        main.paddingMax = horizontal ? rv.getPaddingRight() : rv.getPaddingBottom();
        second.size = horizontal ? rv.getMeasuredHeight() : rv.getMeasuredWidth();
        second.paddingMin = horizontal ? rv.getPaddingTop() : rv.getPaddingLeft();
        second.paddingMax = horizontal ? rv.getPaddingBottom() : rv.getPaddingRight();
        // The space inside the cross-axis paddings is split evenly, and the integer division drops
        // spare pixels: 1080 with paddings of 40 and 4 rows gives 250; a negative inner size
        // becomes 0.
        cellSize = Math.max(0, second.size - second.paddingMin - second.paddingMax) / numRows;
    }

    /** Records a child's place in the grid on its layout params. */
    public void updateChildAlignments(View view) {
        ExtendedLayoutParams lp = (ExtendedLayoutParams) view.getLayoutParams();
        int position = lp.holder.getPosition();
        lp.gridPosition = position;
        // Row-major: position 7 with numRows 3 gives rowIndex 2 (the line) and columnIndex 1 (the
        // cell across).
        lp.rowIndex = position / numRows;
        lp.columnIndex = position % numRows;
        lp.spanCount = numRows;
    }

    /**
     * start is the main-axis edge and secondaryStart the cross-axis edge; the view keeps its
     * measured size, shifted by its top-left margins.
     */
    public void layoutChild(int row, int start, int end, int secondaryStart, View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int left, top;
        if (orientation == 0) {
            left = start + lp.leftMargin;
            top = secondaryStart + lp.topMargin;
        } else {
            left = secondaryStart + lp.leftMargin;
            top = start + lp.topMargin;
        }
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    public void addViewInternal(View view, int index, boolean disappearing) {
        addView(view, index);
    }

    public void scrapOrRecycleView(ViewRecycler recycler, int index, View view) {
        // Removed in layout, so no new layout pass is requested; a holder that is still bound is
        // scrapped, any other is recycled.
        childHelper.removeViewInLayout(view);
        if (recycler.rv.getChildViewHolder(view).bound) {
            recycler.scrapView(view);
        } else {
            recycler.recycleView(view);
        }
    }

    /** Marks the child at focusPosition selected and every other child not. */
    public void dispatchChildSelected() {
        // A child is selected exactly when its adapter position equals focusPosition.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(recyclerView.getChildViewHolder(child).getPosition() == focusPosition);
        }
    }

    /** Moves the focus over laid-out lines; returns the moves that could not be made yet. */
    public int processSelectionMoves(int moves, boolean preventScroll) {
        int position = focusPosition;
        while (moves != 0) {
            // Each move is one whole line forward or back, and it is taken only while the target
            // view is laid out and visible.
            View next = findViewByPosition(position + (moves > 0 ? numRows : -numRows));
            if (next == null || next.getVisibility() != View.VISIBLE) break;
            position += moves > 0 ? numRows : -numRows;
            // moves counts toward zero; with focus 2, numRows 4 and moves 3, it tries 6, 10 and
            // 14, stops at 10 if 14 is not laid out, and returns 1.
            moves += moves > 0 ? -1 : 1;
        }
        if (position != focusPosition) {
            focusPosition = position;
            View selected = findViewByPosition(position);
            if (selected != null && hasFocus()) {
                // Bit 0x20 stays set only while requestFocus runs, marking that focus change as
                // part of a selection move.
                flags |= 0x20;
                selected.requestFocus();
                flags &= ~0x20;
            }
            dispatchChildSelected();
        }
        return moves;
    }

    @Override
    public void scrollToPosition(int position) {
        firstLine = Math.max(0, position) / numRows;
        // MIN_VALUE makes fill place that line at the window start.
        firstLineStart = Integer.MIN_VALUE;
        focusPosition = position;
    }

    @Override
    public void layoutChildren(ViewRecycler recycler) {
        bind(recycler);
        // Sets the stage bits to 1 (laying out) and clears the scrolling bit; other flag bits are
        // kept.
        flags = flags & ~3 | 1;
        int count = state.getItemCount();
        // Pulls focus back inside when items were removed; an empty list leaves it at -1.
        if (focusPosition >= count) focusPosition = count - 1;
        fill();
        AxisSpec main = windowAlignment.mainAxis;
        int start = main.paddingMin;
        // If the first line begins after the start padding, a gap shows before item 0, so the line
        // is snapped to the start and the lines are laid out again.
        if (firstLine == 0 && firstLineStart > start) {
            firstLineStart = start;
            fill();
        }
        int windowEnd = main.size - main.paddingMax;
        if (count > 0 && lastLine == (count - 1) / numRows && endEdge < windowEnd) scrollBy(endEdge - windowEnd, recycler);
        flags &= ~3;
        View focused = findViewByPosition(focusPosition);
        if (focused != null) {
            dispatchChildSelected();
            // Hands focus to the focused item only when the list holds focus but no child does.
            if (recyclerView.hasFocus() && recyclerView.getFocusedChild() == null) focused.requestFocus();
        }
    }

    /**
     * Called at the start of each layout pass, and by scrollBy when nothing is bound yet.
     */
    private void bind(ViewRecycler recycler) {
        this.recycler = recycler;
        recyclerView = gridView = b;
        childHelper = b;
        state = b.n0;
    }

    /** Lays out the lines from firstLine until the window is full, and recycles the rest. */
    private void fill() {
        updateScrollLimits();
        AxisSpec main = windowAlignment.mainAxis;
        int windowEnd = main.size - main.paddingMax;
        int count = state.getItemCount();
        used.clear();
        // The MIN_VALUE mark is turned into the start padding.
        if (firstLineStart == Integer.MIN_VALUE) firstLineStart = main.paddingMin;
        // With no items, the window state is reset so the line numbers and edges stay consistent.
        if (count == 0) {
            firstLine = 0;
            firstLineStart = main.paddingMin;
            lastLine = -1;
            endEdge = firstLineStart;
        } else {
            // Lines are counted rounding up: 10 items with numRows 4 make 3 lines.
            int lines = (count + numRows - 1) / numRows;
            // If removals left firstLine past the last line, the last line is placed at the window
            // start.
            if (firstLine >= lines) {
                firstLine = lines - 1;
                firstLineStart = main.paddingMin;
            }
            int edge = firstLineStart;
            int line = firstLine;
            // The first line is always laid out even if it starts past the window; later lines are
            // laid out while their start is at or before the window end.
            while (line < lines && (edge <= windowEnd || line == firstLine)) {
                edge += layoutLine(line, edge);
                line++;
            }
            lastLine = line - 1;
            endEdge = edge;
        }
        // Walks backwards because removing a child shifts the indices after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!used.contains(child)) removeAndRecycleView(child, recycler);
        }
        // Views cached beyond two lines' worth are sent to recycleCache.
        if (recycler.cache.size() > numRows * 2) recycler.recycleCache();
    }

    /**
     * Makes two passes. The first obtains and measures every view of the line to find its
     * thickness, the largest main-axis length. The second places each cell at start with its own
     * length. The thickness is returned so the next line begins after the longest item.
     */
    private int layoutLine(int line, int start) {
        int count = state.getItemCount();
        int size = 0;
        int first = line * numRows;
        int last = Math.min(count, first + numRows);
        for (int position = first; position < last; position++) {
            View view = obtain(position);
            size = Math.max(size, orientation == 0 ? measuredWidthWithMargin(view) : measuredHeightWithMargin(view));
        }
        AxisSpec second = windowAlignment.secondAxis;
        for (int position = first; position < last; position++) {
            View view = findViewByPosition(position);
            int row = position - first;
            int length = orientation == 0 ? measuredWidthWithMargin(view) : measuredHeightWithMargin(view);
            // Cross-axis start is row * cellSize + paddingMin - scrollOffsetSecondary.
            layoutChild(row, start, start + length, getRowStartSecondary(row) + second.paddingMin - scrollOffsetSecondary, view);
            updateChildAlignments(view);
        }
        return size;
    }

    /** The view for a position, bound and measured, attached to the list. */
    private View obtain(int position) {
        View view = findViewByPosition(position);
        // A position with no view gets one from the recycler, is attached and measured.
        if (view == null) {
            view = recycler.getViewForPosition(position);
            addViewInternal(view, -1, false);
            if (childVisibility != -1) view.setVisibility(childVisibility);
            measure(view);
        } else {
            BaseViewHolder holder = recyclerView.getChildViewHolder(view);
            // An attached view whose holder is no longer bound is bound again, then measured
            // because its content changed.
            if (!holder.bound) recycler.bind(holder, position);
            if (view.isLayoutRequested() || !holder.bound) measure(view);
        }
        // Kept in used so the sweep at the end of fill keeps this view.
        used.add(view);
        return view;
    }

    private void measure(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The cross axis is bounded exactly by cellSize and the main axis is left unspecified, so
        // each item picks its own length; getChildMeasureSpec takes off the margins and applies
        // the params' width and height.
        int across = View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY);
        int along = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec, heightSpec;
        if (orientation == 0) {
            widthSpec = ViewGroup.getChildMeasureSpec(along, lp.leftMargin + lp.rightMargin, lp.width);
            heightSpec = ViewGroup.getChildMeasureSpec(across, lp.topMargin + lp.bottomMargin, lp.height);
        } else {
            widthSpec = ViewGroup.getChildMeasureSpec(across, lp.leftMargin + lp.rightMargin, lp.width);
            heightSpec = ViewGroup.getChildMeasureSpec(along, lp.topMargin + lp.bottomMargin, lp.height);
        }
        view.measure(widthSpec, heightSpec);
    }

    @Override
    public int scrollBy(int delta, ViewRecycler recycler) {
        // scrollBy can arrive before any layout has bound the list.
        if (recyclerView == null) bind(recycler);
        if (getChildCount() == 0 || state.getItemCount() == 0) return 0;
        // Saves the stage bits so they can be restored when the scroll ends.
        int stage = flags & 3;
        flags = flags & ~3 | 2;
        AxisSpec main = windowAlignment.mainAxis;
        int start = main.paddingMin;
        int windowEnd = main.size - main.paddingMax;
        int done = 0;
        // Scrolls in steps, because each step can lay out new lines and so create more room for
        // the next one.
        while (done != delta) {
            int step = delta - done;
            if (step > 0) {
                // Forward room is how far laid content reaches past the window end: endEdge 1200
                // against 1000 allows 200, and after the refill more lines may extend it.
                int room = endEdge - windowEnd;
                if (room <= 0) break;
                step = Math.min(step, room);
            } else {
                // Backward room is how far the first line sticks out before the start; when there
                // is none, the line before it is added in front and the loop tries again.
                int room = start - firstLineStart;
                if (room <= 0) {
                    if (firstLine == 0) break;
                    firstLine--;
                    firstLineStart -= lineSize(firstLine);
                    continue;
                }
                step = Math.max(step, -room);
            }
            // Content moves against the scroll: a positive delta moves lines toward the start.
            firstLineStart -= step;
            done += step;
            // Drops lines that scrolled entirely before the start, but always keeps at least the
            // line at lastLine.
            while (firstLine < lastLine && firstLineStart + lineSize(firstLine) < start) {
                firstLineStart += lineSize(firstLine);
                firstLine++;
            }
            // Refilling after each step updates lastLine and endEdge for the next room check.
            fill();
        }
        flags = flags & ~3 | stage;
        return done;
    }

    /**
     * Obtains, and if needed creates and binds, each view of the line, and records it in used; a
     * view that the following fill does not reach is recycled there.
     */
    private int lineSize(int line) {
        int size = 0;
        int first = line * numRows;
        int last = Math.min(state.getItemCount(), first + numRows);
        for (int position = first; position < last; position++) {
            View view = obtain(position);
            size = Math.max(size, orientation == 0 ? measuredWidthWithMargin(view) : measuredHeightWithMargin(view));
        }
        return size;
    }

    @Override
    public View onFocusSearch(View focused, int direction, ViewRecycler recycler) {
        View child = focused;
        // Climbs from the focused view to the list's direct child; a view outside the list gives
        // null.
        while (child != null && child.getParent() != recyclerView) {
            child = child.getParent() instanceof View ? (View) child.getParent() : null;
        }
        if (child == null) return null;
        int position = recyclerView.getChildViewHolder(child).getPosition();
        int count = state.getItemCount();
        boolean vertical = orientation == 1;
        // Forward and backward move a whole line along the main axis, while the two across
        // directions move one cell within a line.
        int forward = vertical ? View.FOCUS_DOWN : View.FOCUS_RIGHT;
        int backward = vertical ? View.FOCUS_UP : View.FOCUS_LEFT;
        int across = vertical ? View.FOCUS_RIGHT : View.FOCUS_DOWN;
        int acrossBack = vertical ? View.FOCUS_LEFT : View.FOCUS_UP;
        int target;
        if (direction == forward) {
            target = position + numRows;
            // Moving forward into a short last line goes to its last item: with 10 items and
            // numRows 4, position 6 targets 10, which does not exist, so it goes to 9.
            if (target >= count && (count - 1) / numRows > position / numRows) target = count - 1;
        } else if (direction == backward) {
            target = position - numRows;
        } else if (direction == across && position % numRows < numRows - 1) {
            target = position + 1;
        } else if (direction == acrossBack && position % numRows > 0) {
            target = position - 1;
        } else {
            return null;
        }
        if (target < 0 || target >= count) return null;
        View view = findViewByPosition(target);
        // Scrolls half a window plus one pixel per try (541 for a size of 1080), up to 64 times,
        // until the target is laid out; a scroll that moves nothing ends the search.
        for (int guard = 0; view == null && guard < 64; guard++) {
            int moved = scrollBy(target > position ? windowAlignment.mainAxis.size / 2 + 1 : -windowAlignment.mainAxis.size / 2 - 1, recycler);
            view = findViewByPosition(target);
            if (moved == 0) break;
        }
        // Only a target that can take focus is returned.
        return view != null && view.hasFocusable() ? view : null;
    }

    /** Selects the focused item and scrolls it inside the window, or to its alignment. */
    @Override
    public void onChildFocused(View child) {
        // Focus is tracked by the child's adapter position.
        focusPosition = recyclerView.getChildViewHolder(child).getPosition();
        dispatchChildSelected();
        AxisSpec main = windowAlignment.mainAxis;
        int start = main.paddingMin;
        int end = main.size - main.paddingMax;
        int childStart = orientationHelper.decoratedStart(child);
        int childEnd = orientationHelper.decoratedEnd(child);
        int delta;
        // With an offsetPercent set, the child's centre goes to that share of the window: size
        // 1000, 50 and a child spanning 600 to 800 scroll by 700 - 500 = 200.
        if (main.offsetPercent >= 0) {
            delta = (childStart + childEnd) / 2 - (int) (main.size * main.offsetPercent / 100f);
        } else if (childStart < start) {
            // Otherwise the scroll is as small as possible; a child starting before the start
            // padding brings its start to that padding.
            delta = childStart - start;
        } else if (childEnd > end) {
            // A child past the end brings its end in, but never by more than would push its start
            // past the start padding: start 40, end 1040 and a child spanning 900 to 1200 give
            // min(160, 860) = 160.
            delta = Math.min(childEnd - end, childStart - start);
        } else {
            delta = 0;
        }
        // Scrolls along the main axis only.
        if (delta != 0) recyclerView.scrollBy(orientation == 0 ? delta : 0, orientation == 1 ? delta : 0);
    }
}
