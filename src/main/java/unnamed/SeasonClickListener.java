/*
 * When clicked, it finishes the pane picker with RESULT_OK and an intent carrying the chosen slot
 * number, so the screen that started the picker can act on that slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solmedor.player.multiview.PanePickerActivity;

/** Kind 1: "Stop this pane" in the pane picker; the multiview empties the slot. */
public final class SeasonClickListener implements View.OnClickListener {
    public final PanePickerActivity activity;
    public final int slot;
    public final int kind;

    public SeasonClickListener(PanePickerActivity activity, int slot, int kind) {
        this.activity = activity;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent result = new Intent();
        result.putExtra("com.solmedor.player.multiview.SLOT", slot);
        // The result must be set before finish(), or the caller receives the result that was set
        // when the activity ends.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
