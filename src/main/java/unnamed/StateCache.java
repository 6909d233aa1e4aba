package unnamed;

import android.os.Parcelable;
import android.util.LruCache;
import android.util.SparseArray;

/** Saved view states of a grid's children, by position key. */
public final class StateCache extends LruCache<String, SparseArray<Parcelable>> {
    public StateCache(int maxSize) {
        super(maxSize);
    }
}
