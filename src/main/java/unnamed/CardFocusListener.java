/*
 * Puts a highlight on a card view when it gains focus. The wrapped listener hears each focus
 * change first. The view then gets a rounded focus-fill background of cornerRadius while focused,
 * and no background once focus leaves.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** A search-result row: keeps the focus highlight listener it wraps and lifts the row while focused. */
public final class CardFocusListener implements View.OnFocusChangeListener {
    public final MediaCardHolder holder;
    public final Context context;
    public final float cornerRadius;
    public final int rowType;
    public final View.OnFocusChangeListener inner;

    public CardFocusListener(MediaCardHolder holder, Context context, float cornerRadius, int rowType, View.OnFocusChangeListener inner) {
        this.holder = holder;
        this.context = context;
        this.cornerRadius = cornerRadius;
        this.rowType = rowType;
        this.inner = inner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // inner may be null. When it is set it runs before the background is set, so any
        // background it applies is replaced on the next line.
        if (inner != null) inner.onFocusChange(view, hasFocus);
        view.setBackground(hasFocus ? UiStyles.createRoundedDrawable(context, UiStyles.colorFocusFill, cornerRadius) : null);
    }
}
