package unnamed;

import android.view.View;

/** A row of an allowed-content list got focus: its list's focus callback is told the position. */
public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final ItemListAdapter adapter;
    public final BaseViewHolder holder;

    public FocusDispatcher(int kind, ItemListAdapter adapter, BaseViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && adapter.onFocus != null && holder.getPosition() >= 0) adapter.onFocus.onItemSelected(holder.getPosition());
    }
}
