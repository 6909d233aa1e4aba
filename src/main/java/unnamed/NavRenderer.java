/*
 * Each run restyles one settings navigation row from the panel's open section and the row's
 * current focus. Calling it again after either of them changes brings the row's look up to date.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Draws an entry of the settings navigation: the open section is highlighted. */
public final class NavRenderer implements Runnable {
    public final SettingsPanel panel;
    public final String section;
    public final LinearLayout row;
    public final TextView glyph;
    public final TextView label;
    public final int kind;

    public NavRenderer(SettingsPanel panel, String section, LinearLayout row, TextView glyph, TextView label, int kind) {
        this.panel = panel;
        this.section = section;
        this.row = row;
        this.glyph = glyph;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean open = section.equals(panel.currentSection);
        boolean focused = row.hasFocus();
        // The open section wins over focus. An open row gets the subtle primary fill, a focused
        // row gets the focus fill, and any other row gets no background; the rounded corners use
        // 8.
        row.setBackground(open || focused ? UiStyles.createRoundedDrawable(row.getContext(), open ? UiStyles.colorPrimarySubtle : UiStyles.colorFocusFill, 8f) : null);
        label.setTextColor(open ? UiStyles.colorPrimary : focused ? UiStyles.colorLight : UiStyles.colorSuccess);
        glyph.setTextColor(open ? UiStyles.colorPrimary : UiStyles.colorChipText);
    }
}
