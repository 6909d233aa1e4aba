package unnamed;

import android.view.View;

/** Redraws a row (its renderer) whenever its focus changes. */
public final class RunnableFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Runnable renderer;

    public RunnableFocusListener(int kind, Runnable renderer) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        renderer.run();
    }
}
