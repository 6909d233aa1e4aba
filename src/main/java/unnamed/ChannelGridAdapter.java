/*
 * Serves channel tiles straight from the activity's visibleChannels list, read again on every call
 * rather than copied. Each tile is a centred TextView of up to two lines. Its background switches
 * between the panel colour and muted primary with focus.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedor.player.multiview.PanePickerActivity;

/** The pane picker's channel tiles: the picker's visibleChannels, by name. */
public final class ChannelGridAdapter extends BaseAdapter {
    public final PanePickerActivity activity;

    public ChannelGridAdapter(PanePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.visibleChannels.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.visibleChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The channel's id also serves as the row id.
        return ((ContentItem) getItem(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast to TextView; a recycled tile skips the styling below and only gets
        // new text.
        TextView tile = (TextView) convertView;
        if (tile == null) {
            tile = UiStyles.createText(activity, "", 15f, UiStyles.weightMedium, UiStyles.colorLight);
            tile.setGravity(Gravity.CENTER);
            tile.setMaxLines(2);
            tile.setBackground(UiStyles.createFocusStateDrawable(
                    UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 10f),
                    UiStyles.createRoundedDrawable(activity, UiStyles.colorPrimaryMuted, 10f)));
            UiStyles.setPaddingDp(tile, 10f, 8f, 10f, 8f);
            // Tiles span the full cell width at a fixed 72 dp height, so one- and two-line names
            // give equal tiles.
            tile.setLayoutParams(new AbsListView.LayoutParams(-1, UiStyles.dpToPx(activity, 72f)));
        }
        tile.setText(((ContentItem) getItem(position)).title);
        return tile;
    }
}
