/*
 * Focus listener for one multiview pane. Gaining focus records the pane as focused, marks only
 * that pane as focused among all panes, and then refreshes audio focus. Losing focus changes
 * nothing.
 */
package unnamed;

import android.view.View;

import com.solmedor.player.multiview.MultiViewActivity;

import java.util.ArrayList;

public final class PaneFocusListener implements View.OnFocusChangeListener {
   public final MultiViewActivity activity;
   public final int paneIndex;

   public PaneFocusListener(MultiViewActivity act, int idx) {
      this.activity = act;
      this.paneIndex = idx;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
         MultiViewActivity act = this.activity;
         ArrayList panes = act.panes;
         act.focusedIndex = this.paneIndex;
         int focused = act.focusedIndex;

         int idx;
         for(idx = 0; idx < panes.size(); ++idx) {
            ((StreamPane)panes.get(idx)).setPaneFocused(idx == focused);
         }

         // Runs after the focused index is updated, so audio follows the newly focused pane.
         act.updateAudioFocus();
      } else {
         int none = MultiViewActivity.NONE;
      }
   }
}
