package unnamed;

/**
 * Main-thread steps of the management controller: 0 = show the lock screen; 1 = resync and
 * 2 = clear_cache (relaunch with the catalogue cache cleared); 3 = restart_app; 4 = enrolment
 * revoked; 5 = the pushed source changed (both relaunch, 5 with the old catalogue dropped).
 */
public final class ControllerRunnable implements Runnable {
    public final ManagementController controller;
    public final int kind;

    public ControllerRunnable(ManagementController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                controller.enforceLock();
                return;
            case 1:
            case 2:
            case 5:
                controller.openDashboard(true);
                return;
            default:
                controller.openDashboard(false);
        }
    }
}
