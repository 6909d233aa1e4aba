package unnamed;

/**
 * An upsell on the recordings page: opens the DVR plans with the hours used and the cap. Kind 0 is
 * the DVR Max offer shown with DVR Plus (current plan 2), 1 and 2 the DVR Plus offers (plan 1).
 */
public final class UpgradeAction implements Runnable {
    public final CloudRecordingsPage page;
    public final long used;
    public final long cap;
    public final int plan;

    public UpgradeAction(CloudRecordingsPage page, long used, long cap, int plan) {
        this.page = page;
        this.used = used;
        this.cap = cap;
        this.plan = plan;
    }

    @Override
    public void run() {
        page.postRecordingAction(plan == 0 ? 2 : 1, used, cap);
    }
}
