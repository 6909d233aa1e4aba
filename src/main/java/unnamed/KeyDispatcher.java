/*
 * On a menu key-down over a card, asks the owning adapter's listener to toggle that item at the
 * holder's current position, and consumes the key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** The menu key on a card (1 a cover, 0 a channel row) toggles the item's favourite. */
public final class KeyDispatcher implements View.OnKeyListener {
    public final Object adapter;
    public final ContentItem item;
    public final BaseViewHolder holder;
    public final int kind;

    public KeyDispatcher(Object adapter, ContentItem item, BaseViewHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // kind 1 casts adapter to ContentListAdapter and any other kind casts it to GuideAdapter,
        // so adapter must match kind.
        WorkspaceListener listener = kind == 1 ? ((ContentListAdapter) adapter).itemListener : ((GuideAdapter) adapter).clickCallback;
        listener.onItemToggled(item, holder.getPosition());
        return true;
    }
}
