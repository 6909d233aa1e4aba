/*
 * On whichever thread runs it, posts the event name, along with the controller's base parameters,
 * as a form to pin_event.php.
 */
package unnamed;

import java.util.LinkedHashMap;

/** Reports a PIN event (lockout, success_after_lockout) to the management server; failures are dropped. */
public final class EventReportTask implements Runnable {
    public final String event;
    public final int kind;

    public EventReportTask(String event, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        ManagementController controller = ManagementController.instance;
        // Nothing is sent without a controller instance or device credentials. The kind field is
        // never read.
        if (controller == null || !controller.prefs.hasDeviceCredentials()) return;
        try {
            LinkedHashMap<String, String> params = Assertions.baseParams(controller.prefs);
            params.put("event", event);
            Assertions.postForm("pin_event.php", params);
        } catch (Exception ignored) {
        }
    }
}
