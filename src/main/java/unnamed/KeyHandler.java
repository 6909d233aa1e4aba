package unnamed;

import android.view.KeyEvent;

/**
 * Keys and row choices of a category page's lists: 0 a category row was chosen, 1 keys of the
 * category list, 2 keys of the channel list; 3 and 4 only hand the panel to the cover adapter.
 */
public class KeyHandler implements OnItemActionListener {
    public final CategoryPanel panel;
    public final int kind;

    protected KeyHandler() {
        this(null, -1);
    }

    public KeyHandler(CategoryPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onItemAction(CategoryRow row, int position) {
        panel.onCategoryClick(row, position);
    }

    /** True when the key was used. */
    public boolean handleKey(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        int key = event.getKeyCode();
        if (kind == 1 && key == WidgetFactory.endKeyCode()) {
            if (panel.channelGrid != null && panel.channelLayout != null && panel.channelLayout.getParent() != null) {
                panel.focusChannelList();
                return true;
            }
            if (panel.itemGrid != null && panel.itemAdapter != null && panel.itemAdapter.getItemCount() > 0) {
                panel.itemGrid.setSelectedPosition(CategoryPanel.clampIndex(panel.savedCategoryPosition, panel.itemAdapter.getItemCount()));
                panel.itemGrid.requestFocus();
                return true;
            }
        } else if (kind == 2 && key == WidgetFactory.startKeyCode()) {
            panel.focusCategoryList();
            return true;
        }
        return false;
    }
}
