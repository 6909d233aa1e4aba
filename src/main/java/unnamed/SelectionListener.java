package unnamed;

/**
 * Told which position of a category page's list is selected (0 categories, 1 covers, 2 channels),
 * so the page can come back to it. Track selections hand themselves the same listener type.
 */
public class SelectionListener {
    public final CategoryPanel panel;
    public final int kind;

    public SelectionListener(CategoryPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    public void onSelected(KeyGridView grid, int position) {
        if (position < 0) return;
        if (kind == 0) {
            panel.categoryPosition = position;
        } else if (kind == 1) {
            panel.savedCategoryPosition = position;
        } else {
            panel.savedChannelPosition = position;
        }
    }
}
