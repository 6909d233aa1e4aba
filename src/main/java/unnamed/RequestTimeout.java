/*
 * Runs one of a vault lookup's two timers on its detail page. Both timers do nothing once the
 * page's current request is no longer the one they were made for.
 */
package unnamed;

/** A vault lookup's timers: 0 tells the user it is still looking, 1 gives up. */
public final class RequestTimeout implements Runnable {
    public final VodDetailPage page;
    public final int token;
    public final int kind;

    public RequestTimeout(VodDetailPage page, int token, int kind) {
        this.page = page;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A token that differs from requestId marks a timer left over from an earlier lookup,
        // which must not show a message or cancel the current one.
        if (page.requestId != token) return;
        if (kind == 0) {
            page.activity.showToast(LocaleFlags.arabic ? "ما زلنا نبحث عن أفضل نسخة…" : "Still looking for the best copy…");
        } else {
            // Any kind other than 0 cancels the pending request and then tells the user, in Arabic
            // when LocaleFlags.arabic is set.
            page.cancelPendingRequest(token);
            page.activity.showToast(LocaleFlags.arabic ? "انتهت مهلة البحث" : "That took too long. Try again in a moment.");
        }
    }
}
