package unnamed;

/** A backup's outcome (0 export, 1 import) is shown; after an import the settings page is rebuilt to show the restored values. */
public final class StatusMessageTask implements Runnable {
    public final SettingsPanel panel;
    public final String message;
    public final int kind;

    public StatusMessageTask(SettingsPanel panel, String message, int kind) {
        this.panel = panel;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        panel.activity.showToast(message);
        if (kind == 1) panel.rebuildContent();
    }
}
