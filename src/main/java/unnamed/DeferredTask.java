/*
 * Runnable whose kind picks the job: kind 0 releases each entry in the target pool's callbacks
 * array and then clears it, and any other kind refreshes the pool's recycler, but only while that
 * recycler still points at this pool.
 */
package unnamed;

import android.util.SparseArray;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final ViewPool target;

    public DeferredTask(ViewPool t, int k) {
        kind = k;
        target = t;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Release every callback, then empty the pool
                SparseArray<ViewHolderCallback> items = target.callbacks;
                for (int i = 0, n = items.size(); i < n; i++) {
                    // getClass() throws NullPointerException for a null entry before release runs.
                    items.valueAt(i).getClass();
                    ViewHolderCallback.release(null, null);
                }
                items.clear();
                break;
            default:
                // Only act if this pool is still the recycler's current one
                Recycler recycler = target.recycler;
                if (recycler.viewPool == target) {
                    recycler.refresh();
                }
                break;
        }
    }
}
