/*
 * Handles a button of the still-watching prompt by storing an optional snooze time and then
 * telling the controller whether the session goes on.
 */
package unnamed;

import android.content.DialogInterface;

/** The still-watching prompt: 0 = keep watching, 1 = don't remind for 8 hours, 2 = stop. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ManagementController controller;
    public final int kind;

    public DialogClickListener(ManagementController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            // The snooze ends 8 × 3,600,000 = 28,800,000 ms after now, stored as epoch
            // milliseconds.
            controller.prefs.prefs.edit()
                    .putLong("still_watching_snooze_until", System.currentTimeMillis() + 8 * 3600_000L).apply();
        }
        // The idle timer is reset for every button; the argument is false only for stop, which
        // also ends playback and opens the dashboard.
        controller.resetIdleTimer(kind != 2);
        if (kind == 2) {
            ManagementController.setPlaying(false);
            controller.openDashboard(false);
        }
    }
}
