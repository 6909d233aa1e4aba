/*
 * Accessibility delegate for a RecyclerView. It reports the list under the RecyclerView class name
 * and says whether the list can scroll. It also keeps a separate item delegate, built with this
 * one, for the children.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Describes a list to accessibility; itemDelegate describes its items. */
public final class RecyclerViewDelegate extends AccessibilityDelegateWrapper {
    public final RecyclerView recyclerView;
    public final RecyclerViewAccessibilityDelegate itemDelegate;

    public RecyclerViewDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new RecyclerViewAccessibilityDelegate(this);
    }

    @Override
    public void initializeNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.initializeNodeInfo(host, info);
        info.nodeInfo.setClassName(RecyclerView.class.getName());
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        // Scrollability is set only when K() is false and a layout manager exists; otherwise the
        // node keeps what the superclass call set.
        if (!recyclerView.K() && layout != null) {
            info.nodeInfo.setScrollable(layout.canScrollVertically() || layout.canScrollHorizontally());
        }
    }
}
