package unnamed;

import android.view.View;

/** Focuses a view after layout (0 a dialog's button, 1 the welcome title). */
public final class FocusRunnable implements Runnable {
    public final View view;
    public final int kind;

    public FocusRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
