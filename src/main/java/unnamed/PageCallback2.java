package unnamed;

/** The live TV page's replies: 0 its offer (live_page.php), 1 whether the link e-mail went out. */
public final class PageCallback2 {
    public final LiveSalesPage page;
    public final int kind;

    public PageCallback2(LiveSalesPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    public void onResult(Object value) {
        if (kind == 0) {
            page.offer = (PageResult) value;
            page.buildContent();
            page.requestInitialFocus();
            return;
        }
        boolean sent = Boolean.TRUE.equals(value);
        page.activity.showToast(sent ? (LocaleFlags.arabic ? "أُرسل الرابط — تحقق من بريدك." : "Link sent — check your email.")
                : (LocaleFlags.arabic ? "تعذّر إرسال البريد." : "Couldn't send the email. Try the link above instead."));
    }

    public void onError() {
        if (kind == 0) return;
        page.activity.showToast(LocaleFlags.arabic ? "تعذّر إرسال البريد." : "Couldn't send the email. Try the link above instead.");
    }
}
