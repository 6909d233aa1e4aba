/*
 * Runs one deferred delivery. The constructor fixes a kind, a target and a value, and run() casts
 * the target to the callback type that kind names and hands it the value. Kinds 7 and 11 share one
 * handler type. Kind 10 makes a network call instead of calling back, kind 18 sends a search query
 * to the workspace's current page, and any unlisted kind is delivered as an error.
 */
package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

/** Hands a background result to its callback; kind picks the callback (kind 10 runs on a worker). */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public MainThreadTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // A target or value of the wrong type for its kind throws ClassCastException here, inside
        // run().
        switch (kind) {
            case 0:
                ((SearchCallback) target).onResult((SearchResult) value);
                return;
            case 2:
                ((CallResultHandler) target).onCallResult(value);
                return;
            case 6:
                ((Provider2) target).onResult(value);
                return;
            case 7:
            case 11:
                ((MultiModeHandler) target).onResult(value);
                return;
            case 8:
                ((PageCallback2) target).onResult(value);
                return;
            case 9:
                ((ResultCallback) target).onResult(value);
                return;
            case 10: {
                // Tells the service the ad-free upsell was shown, so it is not offered again.
                Account account = (Account) target;
                // Any failure of the request is swallowed, so run() never throws for this kind;
                // value is the base that the path is appended to.
                try {
                    StreamApi.httpRequestV03(4000, 6000, value + "/upsell_seen.php",
                            "username=" + StreamApi.urlEncodeComponent(account.username)
                                    + "&password=" + StreamApi.urlEncodeComponent(account.password));
                } catch (Exception ignored) {
                }
                return;
            }
            case 12:
                ((StatusCallback) target).onResult(value);
                return;
            case 18: {
                WorkspaceActivity activity = (WorkspaceActivity) ((ConfigTextWatcher) target).target;
                // The pending search is cleared before delivery, so it is consumed once.
                activity.pendingSearch = null;
                BasePage page = activity.currentPage();
                // With no current page the query is dropped.
                if (page != null) page.onSearch((String) value);
                return;
            }
            case 19:
                ((ResultCallback3) target).onResult(value);
                return;
            // Every kind not listed above (for example 1, 3 to 5 and 13 to 17) ends here, and its
            // value must be an Exception.
            default:
                ((ResultCallback3) target).onError((Exception) value);
        }
    }
}
