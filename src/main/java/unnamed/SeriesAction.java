package unnamed;

/** A series recording rule: 0 pauses or resumes it, 1 deletes it (series_api.php). */
public final class SeriesAction implements Runnable {
    public final CloudRecordingsPage page;
    public final SeriesRule rule;
    public final int kind;

    public SeriesAction(CloudRecordingsPage page, SeriesRule rule, int kind) {
        this.page = page;
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public void run() {
        String base = ChannelKeyResolver.resolve(page.activity.sourceStore.getOwnerHost());
        Account account = page.activity.account;
        if (base == null || account == null) return;
        String action = kind == 1 ? "delete" : rule.paused ? "resume" : "pause";
        StreamApi api = page.fetchExecutor;
        api.executor.execute(new NetworkTask(api, account, action, rule.id, base, new Account((Object) action, rule.id, page), 3));
    }
}
