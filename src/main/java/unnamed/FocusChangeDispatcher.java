/*
 * Passes only the gain of focus to page.onContentFocused; losing focus calls nothing, so the page
 * hears once per arrival in the list.
 */
package unnamed;

import android.view.View;

/** Focus reached the guide's channel list. */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final ChannelGuidePage page;

    public FocusChangeDispatcher(int kind, ChannelGuidePage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) { if (hasFocus) page.onContentFocused(); }
}
