/*
 * On a long press, builds a menu with one row per matched channel and shows it anchored to the
 * pressed view; choosing a row plays that channel.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/** Holding a sports game offers every channel it was matched to. */
public final class LongClickHandler implements View.OnLongClickListener {
    public final SportsPage page;
    public final GameEntry game;
    /**
     * Map entries whose values are the ContentItem channels; each element is cast to Map.Entry.
     */
    public final List matched;
    /**
     * Passed unchanged to playItem together with the chosen channel.
     */
    public final List playable;

    public LongClickHandler(SportsPage page, GameEntry game, List matched, List playable) {
        this.page = page;
        this.game = game;
        this.matched = matched;
        this.playable = playable;
    }

    @Override
    public boolean onLongClick(View view) {
        LinearLayout menu = page.activity.createMenuContainer();
        for (Object o : matched) {
            ContentItem channel = (ContentItem) ((Map.Entry) o).getValue();
            page.activity.addChoiceRow(menu, channel.title, "live_tv", false, () -> page.activity.playItem(channel, playable));
        }
        page.activity.showAnchoredMenu(view, menu);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
