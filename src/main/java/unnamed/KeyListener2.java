package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys of a category page: 0 on the live preview (OK opens the channel full screen, back or start
 * returns to the channel list); 1 on the cover chips (down goes into the grid).
 */
public final class KeyListener2 implements View.OnKeyListener {
    public final CategoryPanel panel;
    public final int kind;

    public KeyListener2(CategoryPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        CategoryPanel p = panel;
        if (kind == 0) {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && p.selectedChannel != null) {
                p.activity.playItem(p.selectedChannel, p.channelAdapter == null ? null : p.channelAdapter.items);
                return true;
            }
            if (keyCode == WidgetFactory.startKeyCode()) {
                if (p.panelsHidden) p.leaveItemsMode(); else p.focusChannelList();
                return true;
            }
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && p.itemGrid != null && p.itemAdapter != null && p.itemAdapter.getItemCount() > 0) {
            p.itemGrid.setSelectedPosition(0);
            p.itemGrid.requestFocus();
            return true;
        }
        return false;
    }
}
