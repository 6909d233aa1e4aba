package unnamed;

import android.view.View;

/** 0: focuses a view once it is laid out; 1: the welcome canvas shows the benefits box when an interstitial asks for it. */
public final class ActionCallback implements Runnable {
    public final View view;
    public final int kind;

    public ActionCallback(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.requestFocus();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
