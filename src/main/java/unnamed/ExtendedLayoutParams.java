/*
 * RecyclerView layout params extended with public int slots for a child's column, row, span count,
 * grid position and start and end spacing.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params that carry per-child grid placement and spacing fields; each constructor only
 * forwards to RecyclerView.LayoutParams.
 */
public final class ExtendedLayoutParams extends androidx.recyclerview.widget.RecyclerView.LayoutParams {
    /**
     * No constructor sets these fields, so they start at 0; copying another ExtendedLayoutParams
     * goes through the RecyclerView.LayoutParams overload and carries none of them over.
     */
    public int columnIndex;
    public int rowIndex;
    public int spanCount;
	public int gridPosition;
	public int startSpacing;
	public int endSpacing;

    public ExtendedLayoutParams(int w, int h) {
        super(w, h);
    }

    public ExtendedLayoutParams(Context c, AttributeSet a) {
        super(c, a);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
    }

    public ExtendedLayoutParams(ViewGroup.MarginLayoutParams lp) {
        super(lp);
    }

    public ExtendedLayoutParams(androidx.recyclerview.widget.RecyclerView.LayoutParams lp) {
        super(lp);
    }
}
