package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolls a list step by step until the item at targetPosition is laid out. */
public class AutoScroller {
    public RecyclerView recyclerView;
    public int targetPosition = -1;
    public boolean pendingStart;
    public boolean active;

    /** Called each animation step with the distance just scrolled. */
    public void onStep(int dx, int dy) {
        RecyclerView rv = recyclerView;
        if (!active || rv == null) return;
        pendingStart = false;
        if (rv.getLayoutManager().findViewByPosition(targetPosition) != null) stop();
    }

    public void stop() {
        if (!active) return;
        active = false;
        pendingStart = false;
        RecyclerView rv = recyclerView;
        if (rv != null && rv.getLayoutManager() != null && rv.getLayoutManager().e == this) rv.getLayoutManager().e = null;
        targetPosition = -1;
    }
}
