package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** The forward key on a settings navigation entry moves into the section's first control. */
public final class PageKeyListener implements View.OnKeyListener {
    public final int kind;
    public final SettingsPanel panel;

    public PageKeyListener(int kind, SettingsPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != WidgetFactory.endKeyCode() || panel.firstFocusView == null) return false;
        return panel.firstFocusView.requestFocus();
    }
}
