package unnamed;

import android.view.View;

/**
 * 0: a chip of a category page got focus, so the cover grid scrolls back to its first row;
 * 3: a tab of the favourites page changed focus, so the tab colours follow.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object page;

    public FocusListener(int kind, Object page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 3) {
            ((FavoritesSection) page).updateTabColors();
        } else if (hasFocus) {
            CategoryPanel panel = (CategoryPanel) page;
            if (panel.itemGrid != null) panel.itemGrid.scrollToPosition(0);
        }
    }
}
