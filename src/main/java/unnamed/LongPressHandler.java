/*
 * Forwards a held channel row to the adapter's click callback as onItemHeld with this handler's
 * item.
 */
package unnamed;

import android.view.View;

/** Holding a channel row: its page's menu for it. */
public final class LongPressHandler implements View.OnLongClickListener {
    public final GuideAdapter adapter;
    public final ContentItem item;
    public final ChannelCardView card;
    public final int kind;

    public LongPressHandler(GuideAdapter adapter, ContentItem item, ChannelCardView card, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.card = card;
        this.kind = kind;
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) { adapter.clickCallback.onItemHeld(item); return true; }
}
