/*
 * Restyles one option pill from two things read at call time: whether the option equals value[0],
 * and whether the item has focus. It keeps no state, so it must run again after either changes.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Draws an option of a settings choice row: filled when chosen, lit when focused. */
public final class ChoiceRenderer implements Runnable {
    public final SettingsPanel panel;
    public final String option;
    /**
     * A one-element array shared with the row, so the current choice can change in place and be
     * read here.
     */
    public final String[] value;
    public final LinearLayout item;
    public final TextView icon;
    public final TextView label;
    public final int kind;

    public ChoiceRenderer(SettingsPanel panel, String option, String[] value, LinearLayout item, TextView icon, TextView label, int kind) {
        this.panel = panel;
        this.option = option;
        this.value = value;
        this.item = item;
        this.icon = icon;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean chosen = option.equals(value[0]);
        boolean focused = item.hasFocus();
        // Chosen wins over focused, and neither gives 0, which means no background.
        int fill = chosen ? UiStyles.colorPrimary : focused ? UiStyles.colorFocusFill : 0;
        // A 999 radius rounds both ends fully into a pill.
        item.setBackground(fill == 0 ? null : UiStyles.createRoundedDrawable(item.getContext(), fill, 999f));
        int color = chosen ? UiStyles.colorOnLight : focused ? UiStyles.colorLight : UiStyles.colorWarning;
        icon.setTextColor(color);
        label.setTextColor(color);
    }
}
