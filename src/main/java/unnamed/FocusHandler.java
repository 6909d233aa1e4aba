/*
 * On each focus change draws a bordered foreground on the preview, or clears it on loss. On gain
 * it also makes the control bar fully opaque and restarts the timer that hides it.
 */
package unnamed;

import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

/** Kind 1: the live preview taking focus shows its control bar again for 3 s and lights its frame. */
public final class FocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final PlayerPreview preview;
    public final WorkspaceActivity activity;

    public FocusHandler(int kind, PlayerPreview preview, WorkspaceActivity activity) {
        this.kind = kind;
        this.preview = preview;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        PlayerPreview p = preview;
        // A null foreground removes the frame when focus leaves.
        p.setForeground(hasFocus ? UiStyles.createBorderedDrawable(activity, 0, 4f, 2f, UiStyles.colorLight) : null);
        if (hasFocus) {
            // A fade still running would override the alpha set next, so it is cancelled first.
            p.controlBar.animate().cancel();
            p.controlBar.setAlpha(1f);
            // Removing the pending hide before posting restarts the 3000 ms countdown; otherwise
            // an older post could hide the bar early.
            p.removeCallbacks(p.hideControlsRunnable);
            p.postDelayed(p.hideControlsRunnable, 3000L);
        }
    }
}
