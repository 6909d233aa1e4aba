package unnamed;

import android.util.SparseArray;

/** Pooled item views by key, and the recycler that uses this pool. */
public final class ViewPool {
    public final SparseArray<ViewHolderCallback> callbacks = new SparseArray<>();
    public final Recycler recycler;

    public ViewPool(Recycler recycler) {
        this.recycler = recycler;
    }
}
