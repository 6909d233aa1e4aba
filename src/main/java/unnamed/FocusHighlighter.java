/*
 * A focus listener that replaces the layout's background with a panel background built from the
 * panel's activity and the new focus state, so the look follows focus on every gain or loss.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** Focus listener that updates a layout's panel background. */
public final class FocusHighlighter implements View.OnFocusChangeListener {
    public final int kind;
    public final SettingsPanel panel;
    public final LinearLayout layout;

    public FocusHighlighter(SettingsPanel genre, LinearLayout container, int kind) {
        this.kind = kind;
        this.panel = genre;
        this.layout = container;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both branches do the same thing, so kind has no effect on the result.
        switch (kind) {
            case 0:
                this.layout.setBackground(UiStyles.createPanelBackground(this.panel.activity, hasFocus));
                break;
            default:
                this.layout.setBackground(UiStyles.createPanelBackground(this.panel.activity, hasFocus));
                break;
        }
    }
}
