package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Gives a list the item view for a position: a detached view already bound to it, else a pooled
 * holder bound again, else a holder the adapter creates.
 */
public final class ViewRecycler {
    final RecyclerView rv;
    final ArrayList<BaseViewHolder> pool = new ArrayList<>();
    final SparseArray<BaseViewHolder> cache = new SparseArray<>();

    public ViewRecycler(RecyclerView rv) {
        this.rv = rv;
    }

    public final View getViewForPosition(int position) {
        BaseViewHolder holder = cache.get(position);
        if (holder != null) {
            cache.remove(position);
        } else if (!pool.isEmpty()) {
            holder = pool.remove(pool.size() - 1);
        } else {
            holder = rv.getAdapter().onCreateViewHolder(rv);
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        RecyclerView.LayoutParams params;
        if (rv.getLayoutManager().checkLayoutParams(lp)) {
            params = (RecyclerView.LayoutParams) lp;
        } else {
            params = rv.getLayoutManager().generateLayoutParams(lp != null ? lp : new ViewGroup.LayoutParams(-2, -2));
            holder.itemView.setLayoutParams(params);
        }
        params.holder = holder;
        bind(holder, position);
        return holder.itemView;
    }

    /** Binds the holder unless it already shows this position's current data. */
    public final void bind(BaseViewHolder holder, int position) {
        if (holder.bound && holder.position == position) return;
        holder.position = position;
        rv.getAdapter().onBindViewHolder(holder, position);
        holder.bound = true;
    }

    /** Keeps a detached, still bound view for reuse at its position. */
    public final void scrapView(View view) {
        BaseViewHolder holder = rv.getChildViewHolder(view);
        cache.put(holder.position, holder);
    }

    public final void recycleView(View view) {
        BaseViewHolder holder = rv.getChildViewHolder(view);
        if (holder == null) return;
        holder.position = -1;
        holder.bound = false;
        view.setSelected(false);
        pool.add(holder);
    }

    /** Creates and binds the holder for a position about to scroll into view. */
    public final void prefetch(int position) {
        if (cache.get(position) != null || rv.getLayoutManager().findViewByPosition(position) != null) return;
        cache.put(position, rv.getChildViewHolder(getViewForPosition(position)));
    }

    /** Moves the detached views that the last layout did not use into the pool. */
    public final void recycleCache() {
        for (int i = 0; i < cache.size(); i++) {
            BaseViewHolder holder = cache.valueAt(i);
            holder.position = -1;
            holder.bound = false;
            pool.add(holder);
        }
        cache.clear();
    }

    public final void invalidateAll() {
        for (int i = 0; i < cache.size(); i++) cache.valueAt(i).bound = false;
        for (BaseViewHolder holder : pool) holder.bound = false;
    }

    public final void clear() {
        cache.clear();
        pool.clear();
    }
}
