/*
 * Handles the menu key on a rail card. It toggles the card's title in the favourites, then shows a
 * toast in Arabic or English saying whether the title was added or removed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** The menu key on a rail card adds the title to the favourites or takes it out. */
public final class RailKeyListener implements View.OnKeyListener {
    public final WorkspaceAdapter adapter;
    public final TrackInfo card;
    public final RailCardHolder holder;

    public RailKeyListener(WorkspaceAdapter adapter, TrackInfo card, RailCardHolder holder) {
        this.adapter = adapter;
        this.card = card;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of the menu key is handled. Returning false lets every other key, and
        // the menu key-up, go on to default handling such as focus moves.
        if (keyCode != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // The toggle returns true when the title is now a favourite, which picks the toast text.
        boolean added = adapter.listener.page.activity.favorites.toggleFavorite(card.track);
        adapter.listener.page.activity.showToast(added ? (LocaleFlags.arabic ? "أُضيف إلى المفضلة" : "Added to favorites")
                : (LocaleFlags.arabic ? "أُزيل من المفضلة" : "Removed from favorites"));
        // Consuming the event keeps the menu key from doing anything else.
        return true;
    }
}
