package unnamed;

/** Asks for the PIN before a DVR plan change is sent (PinDialog sends it once verified). */
public final class UpgradeClickAction implements Runnable {
    public final DvrUpgradePage page;
    public final boolean toMax;
    public final int kind;

    public UpgradeClickAction(DvrUpgradePage page, boolean toMax, int kind) {
        this.page = page;
        this.toMax = toMax;
        this.kind = kind;
    }

    @Override
    public void run() {
        PinDialog dialog = new PinDialog(page.activity, true, null);
        dialog.pendingRequest = new PinRequest(page, toMax);
        dialog.buildLayout();
    }
}
