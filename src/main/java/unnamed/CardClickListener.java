/*
 * Forwards a click on a list card to the adapter's item listener, together with the card's
 * position.
 */
package unnamed;

import android.view.View;

/** A cover's click (0 opens it) or its action button (1). */
public final class CardClickListener implements View.OnClickListener {
    public final ContentListAdapter adapter;
    public final ContentItem item;
    public final MediaCardHolder holder;
    public final int kind;

    public CardClickListener(ContentListAdapter adapter, ContentItem item, MediaCardHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    /**
     * The position is read when the click happens, so it is current, or -1 if the holder has left
     * the list. Kind 0 calls onItemSelected, and any other kind calls onItemToggled.
     */
    @Override
    public void onClick(View v) { int p = holder.getPosition(); if (kind == 0) adapter.itemListener.onItemSelected(item, p); else adapter.itemListener.onItemToggled(item, p); }
}
