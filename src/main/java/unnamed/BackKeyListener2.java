package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** On any key press, resets the controller's idle timer and consumes the event. */
public final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public final ManagementController dialog;

    public BackKeyListener2(ManagementController managementController) {
        this.dialog = managementController;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only key-down resets the timer and is consumed. Other actions return false and fall
        // through to default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        dialog.resetIdleTimer(true);
        return true;
    }
}
