// Stands in for androidx StaggeredGridLayoutManager: items in spanCount lines across, laid by the grid manager.
package androidx.recyclerview.widget;

import unnamed.GridManager;

public class StaggeredGridLayoutManager extends GridManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(orientation, spanCount);
    }

    /** Lays the items out again when adapter changes left the spans out of step; true if so. */
    public boolean checkForGaps() {
        if (b == null || !b.K()) return false;
        b.requestLayout();
        return true;
    }
}
