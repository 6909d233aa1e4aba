package unnamed;

/** An upsell on the recordings page: opens the DVR plans with the hours used and the cap. */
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
        page.postRecordingAction(plan, used, cap);
    }
}
