/*
 * When a channel is tapped, looks it up in the picker's visible list and builds its MediaEntry
 * from the picker's credentials and host. The entry goes as JSON text into a result intent
 * together with slot, and the picker then closes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmedor.player.multiview.PanePickerActivity;

/** A channel chosen in the pane picker goes back to the multiview as the slot's new source. */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final PanePickerActivity activity;
    public final int slot;

    public GridItemClickListener(PanePickerActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PanePickerActivity picker = activity;
        // position indexes visibleChannels, so the grid must show that list in the same order.
        ContentItem channel = (ContentItem) picker.visibleChannels.get(position);
        Intent result = new Intent();
        result.putExtra("com.solmedor.player.multiview.SLOT", slot);
        // If building the entry or its JSON throws, the click returns with no result set and the
        // picker stays open.
        try {
            result.putExtra("com.solmedor.player.multiview.SOURCE",
                    MediaEntry.fromEpisodeInfo(channel, picker.credentials, picker.host).toJson().toString());
        } catch (RuntimeException e) {
            return;
        }
        // The result is set before finish so the waiting activity receives it.
        picker.setResult(Activity.RESULT_OK, result);
        picker.finish();
    }
}
