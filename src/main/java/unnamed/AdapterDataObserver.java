package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A list's observer of its adapter: queued changes are applied on the next animation frame. */
public final class AdapterDataObserver {
    public final RecyclerView recyclerView;

    public AdapterDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void scheduleUpdate() {
        RecyclerView rv = recyclerView;
        if (rv.A && rv.C) {
            rv.removeCallbacks(rv.updateRunnable);
            rv.postOnAnimation(rv.updateRunnable);
        } else {
            rv.requestLayout();
        }
    }
}
