/*
 * Saves the chosen loading-animation style and moves the selection mark to its row in the list.
 * Rows are found by tags from "lsmark0" to "lsmark32", so styles above 32 would never be marked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Chooses a loading animation: it is saved (loading_style:style) and its row gets the check mark. */
public final class SpinnerRowClickListener implements View.OnClickListener {
    public final SettingsPanel panel;
    public final int style;
    public final LinearLayout list;
    public final String label;

    public SpinnerRowClickListener(SettingsPanel panel, int style, LinearLayout list, String label) {
        this.panel = panel;
        this.style = style;
        this.list = list;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // apply() writes in the background, so the toast does not wait for the write.
        panel.activity.getSharedPreferences("loading_style", Context.MODE_PRIVATE).edit().putInt("style", style).apply();
        for (int s = 0; s <= 32; s++) {
            TextView other = list.findViewWithTag("lsmark" + s);
            // Rows that are missing are skipped. Every other row found has its text cleared, so
            // only the chosen row shows a mark.
            if (other != null) other.setText(s == style ? (LocaleFlags.arabic ? "مُختار" : "Selected") : "");
        }
        // The Arabic toast leaves out the style's label.
        panel.activity.showToast(LocaleFlags.arabic ? "تم الاختيار" : label + " selected");
    }
}
