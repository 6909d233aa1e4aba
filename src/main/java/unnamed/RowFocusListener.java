package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** Lights a settings list row (0 a theme, 1 a loading style) while it has focus. */
public final class RowFocusListener implements View.OnFocusChangeListener {
    public final SettingsPanel panel;
    public final LinearLayout row;
    public final int kind;

    public RowFocusListener(SettingsPanel panel, LinearLayout row, int kind) {
        this.panel = panel;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        row.setBackground(hasFocus ? UiStyles.createRoundedDrawable(row.getContext(), UiStyles.colorFocusFill, 10f) : null);
    }
}
