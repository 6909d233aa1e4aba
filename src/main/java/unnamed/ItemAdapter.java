package unnamed;

import android.view.ViewGroup;

/** Supplies a list's items: creates a holder for an item view and binds it to a position. */
public abstract class ItemAdapter<VH extends BaseViewHolder> {
    public final AdapterDataObservable observers = new AdapterDataObservable();
    public boolean hasStableIds;

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    public long getItemId(int position) {
        return -1L;
    }

    public final void notifyDataChanged() {
        observers.dispatchChanged();
    }

    public final void notifyItemChanged(int position) {
        observers.dispatchItemRangeChanged(position);
    }
}
