/*
 * A click on a favourites tab stores which tab is chosen, recolours the tabs and reloads the
 * section.
 */
package unnamed;

import android.view.View;

/** A favourites tab: this playlist or all playlists. */
public final class LayoutModeClick implements View.OnClickListener {
    public final FavoritesSection section;
    /**
     * The value written to section.tabsReversed when this tab is clicked.
     */
    public final boolean reversed;
    public final int kind;

    public LayoutModeClick(FavoritesSection section, boolean reversed, int kind) {
        this.section = section;
        this.reversed = reversed;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) { section.tabsReversed = reversed; section.updateTabColors(); section.reload(); }
}
