package unnamed;

import android.view.View;

/** Holding a cover: its page's menu for it. */
public final class CardLongClickListener implements View.OnLongClickListener {
    public final ContentListAdapter adapter;
    public final ContentItem item;
    public final MediaCardHolder holder;
    public final int kind;

    public CardLongClickListener(ContentListAdapter adapter, ContentItem item, MediaCardHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) { adapter.itemListener.onItemHeld(item, holder.getPosition()); return true; }
}
