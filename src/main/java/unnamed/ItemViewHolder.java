/*
 * Holds a row's root layout, which is passed to the base holder, along with its title, subtitle
 * and badge text views so they can be set directly.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView badgeView;

    public ItemViewHolder(LinearLayout root, TextView titleView,
                          TextView subtitleView, TextView badgeView) {
        super(root);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
    }
}
