/*
 * Repeating Runnables that post themselves again on the controller's handlers. Kind 0 checks in
 * with the server every 5 minutes on the poll handler. Kind 1 enforces the lock and runs the
 * still-watching check every minute on the main handler. Kind 2 ticks once a second until the
 * prompt is dismissed or its deadline passes.
 */
package unnamed;

import android.util.Log;

/**
 * The management controller's loops: 0 = check-in poll (every 5 minutes, enrolled devices only),
 * 1 = start on the main thread (lock screen, then a still-watching check every minute),
 * 2 = the still-watching prompt's 60 s countdown.
 */
public final class ControllerTask implements Runnable {
    public final ManagementController controller;
    public final int kind;

    public ControllerTask(ManagementController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        ManagementController c = controller;
        switch (kind) {
            case 0:
                if (c.prefs.hasDeviceCredentials()) {
                    try {
                        ManagementController.syncWithServer(c);
                    } catch (Exception e) {
                        Log.w("ZTV-MGMT", "check-in failed", e);
                    }
                }
                // The poll is reposted even after a skipped or failed check-in, so a device that
                // gains credentials later starts syncing.
                c.pollHandler.postDelayed(this, 300_000L);
                return;
            case 1:
                c.enforceLock();
                ManagementController.checkStillWatching(c);
                c.mainHandler.postDelayed(this, 60_000L);
                return;
            default:
                // A dismissed prompt ends the countdown; this run is not posted again.
                if (!c.stillWatchingShown) return;
                // Once the deadline passes, the idle timer stops, playback is marked stopped and
                // the dashboard opens, and the countdown is not reposted.
                if (System.currentTimeMillis() >= c.stillWatchingDeadline) {
                    c.resetIdleTimer(false);
                    ManagementController.setPlaying(false);
                    c.openDashboard(false);
                } else {
                    c.mainHandler.postDelayed(this, 1000L);
                }
        }
    }
}
