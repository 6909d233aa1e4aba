package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid (or, with one column, a list) driven by the remote: it keeps a selected position,
 * lets a listener see keys before the grid moves, and reports the selected item.
 */
public final class KeyGridView extends RecyclerView {
    /** A key the owner may take before the grid handles it. */
    public interface KeyIntercept {
        boolean onKey(int keyCode, KeyEvent event);
    }

    public final GridManager grid;
    public final int columns;
    public KeyHandler keyHandler;
    public KeyIntercept keyIntercept;
    public SelectionListener selectionListener;

    public KeyGridView(Context context, int columns) {
        super(context);
        this.columns = Math.max(1, columns);
        grid = new GridManager(1, this.columns);
        setLayoutManager(grid);
        setFocusable(true);
    }

    public void setOnKeyInterceptListener(KeyHandler handler) {
        keyHandler = handler;
    }

    public void setOnKeyInterceptListener(KeyIntercept intercept) {
        keyIntercept = intercept;
    }

    public void setOnChildViewHolderSelectedListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public int getSelectedPosition() {
        return grid.focusPosition;
    }

    /** Selects the position, scrolling it in, and focuses it when the grid has focus. */
    public void setSelectedPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return;
        View shown = grid.findViewByPosition(position);
        if (shown == null) scrollToPosition(position);
        grid.focusPosition = position;
        grid.dispatchChildSelected();
        if (shown != null && hasFocus()) shown.requestFocus();
        if (selectionListener != null) selectionListener.onSelected(this, position);
    }

    public void setWindowAlignmentOffsetPercent(float percent) {
        grid.windowAlignment.mainAxis.offsetPercent = percent;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previous) {
        View selected = grid.findViewByPosition(Math.max(0, grid.focusPosition));
        if (selected != null && selected.requestFocus()) return true;
        return super.requestFocus(direction, previous);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        BaseViewHolder holder = getChildViewHolder(child);
        if (holder != null && selectionListener != null) selectionListener.onSelected(this, holder.getPosition());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyIntercept != null && keyIntercept.onKey(event.getKeyCode(), event)) return true;
        if (keyHandler != null && keyHandler.handleKey(event)) return true;
        return super.dispatchKeyEvent(event);
    }
}
