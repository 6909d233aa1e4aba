package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

/**
 * Results handed back to the workspace: 9 the search page's remote vault search for one query,
 * 10 a programme action (its message is shown). As setup data of an audio reader it carries the
 * stream's format.
 */
public final class ActivityCallback implements SearchCallback, ResultCallback8 {
    public final int kind;
    public final Object owner;
    public final Object value;
    public Object format;

    public ActivityCallback(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    public ActivityCallback(int kind, Object owner, Object value, boolean unused) {
        this(kind, owner, value);
    }

    public ActivityCallback() {
        this(0, null, null);
    }

    @Override
    public void onResult(SearchResult result) {
        SearchScreen page = (SearchScreen) owner;
        if (!value.equals(page.lastSearchQuery)) return;
        page.remoteResults = result.items;
        page.refreshResults();
        page.refreshCounts();
    }

    @Override
    public void onError(Exception error) {
        if (kind == 9) {
            SearchScreen page = (SearchScreen) owner;
            if (!value.equals(page.lastSearchQuery)) return;
            page.remoteResults = new java.util.ArrayList();
            page.refreshCounts();
        } else {
            ((WorkspaceActivity) owner).showToast(LocaleFlags.arabic ? "تعذّر تنفيذ الطلب" : "That didn't work. Try again in a moment.");
        }
    }

    @Override
    public void onSuccess(Object reply) {
        onResult(reply);
    }

    /** A programme action finished; its reply text, if any, is shown. */
    public void onResult(Object reply) {
        if (reply instanceof String && !((String) reply).isEmpty()) ((WorkspaceActivity) owner).showToast((String) reply);
    }
}
