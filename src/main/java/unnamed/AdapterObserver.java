/*
 * Relays DataSetObserver callbacks to a BaseListAdapter, setting its mDataValid flag before firing
 * the matching notification, so the adapter's own observers already see the new validity state.
 */
package unnamed;

import android.database.DataSetObserver;

// Forwards data set changes to the adapter.
public final class AdapterObserver extends DataSetObserver {
    public final BaseListAdapter baseListAdapter;

    public AdapterObserver(final BaseListAdapter baseListAdapter) {
        this.baseListAdapter = baseListAdapter;
    }

    @Override
    public final void onChanged() {
        this.baseListAdapter.mDataValid = true;
        this.baseListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        this.baseListAdapter.mDataValid = false;
        this.baseListAdapter.notifyDataSetInvalidated();
    }
}
