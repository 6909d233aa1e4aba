package unnamed;

/** The vault page's buttons: 0 adds the vault (purchase intent, vault_purchase.php), 1 e-mails the upgrade link (vault_page.php). */
public final class VaultAction implements Runnable {
    public final VaultPage page;
    public final int kind;

    public VaultAction(VaultPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        String base = ChannelKeyResolver.resolve(page.activity.sourceStore.getOwnerHost());
        if (base == null || page.activity.account == null) {
            page.activity.showToast(LocaleFlags.arabic ? "تعذّر إرسال الطلب" : "Couldn't send the request. Try again in a moment.");
            return;
        }
        StreamApi api = page.backgroundWorker;
        api.executor.execute(new BackgroundJob(api, page.activity.account, base, new StatusCallback(page, 1), kind == 0 ? 11 : 16));
    }
}
