/*
 * Handles key presses for one of three workspace behaviours, chosen by mode at construction, by
 * reading and changing WorkspaceActivity state directly. Each mode ignores everything but
 * ACTION_DOWN, so key-up events return false and get default handling. Returning true consumes the
 * key, while false lets the view or activity handle it.
 */
package unnamed;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;

/** Workspace key handling: rail navigation (mode 0), leaving the search field
 *  (mode 1) and advancing the help coach (any other mode). */
public final class WorkspaceKeyListener implements View.OnKeyListener {

    public final int mode;
    public final WorkspaceActivity activity;

    public WorkspaceKeyListener(WorkspaceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        WorkspaceActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                // The end key is forwarded to the current page only when one exists; otherwise it
                // is not consumed here.
                if (keyCode == WidgetFactory.endKeyCode()
                        && activity.currentPage() != null) {
                    activity.currentPage().onForwardKey();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up and down move rail focus by one step, and they are consumed so default
                    // focus search does not also move focus.
                    activity.moveRailFocus(v, -1);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    activity.moveRailFocus(v, +1);
                    return true;
                }
                return false;
            }

            case 1: {
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyCode != WidgetFactory.endKeyCode()) return false;
                // The field is left only when the caret sits at the end of the text. With "abc"
                // and selection end 2 the key stays in the field; at 3 focus moves on.
                if (activity.searchField.getSelectionEnd()
                        < activity.searchField.getText().length()) return false;
                View next = FocusFinder.getInstance()
                        .findNextFocus(activity.contentRoot,
                                activity.searchField, View.FOCUS_RIGHT);
                // The key is consumed only if a different view to the right actually took focus.
                return next != null && next != activity.searchField
                        && next.requestFocus();
            }

            default: {
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER
                        && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false;
                ArrayList overlays = activity.overlays;
                List steps = activity.coachSteps;
                // With no coach steps, confirm keys are swallowed without effect.
                if (steps == null) return true;
                // On the last step the coach is marked finished. With 4 steps, index 3 finishes
                // and index 2 advances to step 3.
                if (activity.coachStepIndex + 1 >= steps.size()) {
                    activity.coachFinished = true;
                    // The coach overlay is popped only when it is on top, so an overlay opened
                    // above it stays open.
                    if (activity.coachOverlay != null && !overlays.isEmpty()
                            && overlays.get(overlays.size() - 1) == activity.coachOverlay) {
                        activity.popOverlay();
                    }
                    activity.showToast(
                            "That's it — Otto™ is always here under Help.");
                } else {
                    activity.coachStepIndex++;
                    activity.showCoachStep();
                }
                return true;
            }
        }
    }
}
