package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** Lifts a card while it has focus (a small shift and an elevation), then hands on to the listener it replaced. */
public final class FocusElevationListener implements View.OnFocusChangeListener {
    public final LinearLayout target;
    public final float shift;
    public final float elevation;
    public final View.OnFocusChangeListener inner;

    public FocusElevationListener(LinearLayout target, float shift, float elevation, View.OnFocusChangeListener inner) {
        this.target = target;
        this.shift = shift;
        this.elevation = elevation;
        this.inner = inner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        target.animate().translationY(hasFocus ? shift : 0f).translationZ(hasFocus ? elevation : 0f).setDuration(150L).start();
        if (inner != null) inner.onFocusChange(view, hasFocus);
    }
}
