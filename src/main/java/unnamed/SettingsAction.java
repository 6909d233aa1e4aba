package unnamed;

/** A settings button, run by SettingsActionRunnable of the same kind. */
public final class SettingsAction implements Runnable {
    public final SettingsPanel panel;
    public final int kind;

    public SettingsAction(SettingsPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        new SettingsActionRunnable(panel, kind).run();
    }
}
