package unnamed;

/**
 * Results for the DVR plans page: 0 the plan and activation details, 1 whether the
 * upgrade link e-mail went out. It also receives a result together with the state or source it
 * came with.
 */
public class ResultCallback {
    public final DvrUpgradePage page;
    public final int kind;

    public ResultCallback(DvrUpgradePage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    public void onResult(Object value) {
        if (kind == 0) {
            page.activation = (Activation) value;
            page.buildContent();
            page.requestInitialFocus();
            return;
        }
        boolean sent = Boolean.TRUE.equals(value);
        page.activity.showToast(sent ? "Upgrade link sent — check your email." : "Couldn't send the email. Try the link above instead.");
    }

    public void onFailure() {
        if (kind == 1) page.activity.showToast("Couldn't send the email. Try the link above instead.");
    }

    public void onResult(Object result, SparseBoolArrayWrapper sparseBoolArrayWrapper) {
        onResult(result);
    }

    public void onResult(ResultSource source, ResultData data) {
        onResult(data);
    }
}
