/*
 * Hands every focus change, both gain and loss, to card.applyFocusState, so the card's look tracks
 * its focus exactly.
 */
package unnamed;

import android.view.View;

/** A channel row redraws its focus state. */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final ChannelCardView card;

    public FocusChangeHandler(int kind, ChannelCardView card) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) { card.applyFocusState(hasFocus); }
}
