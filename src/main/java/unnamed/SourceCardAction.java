/*
 * Removes the current playlist. It clears the saved session, host, title and added time, drops the
 * cached filter state and account, and resets the workspace to a fresh dashboard. kind is stored
 * but not read by run.
 */
package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

/** 1: removes the playlist: its login, host and title are forgotten and the workspace starts empty. */
public final class SourceCardAction implements Runnable {
    public final SourcesPage page;
    public final int kind;

    public SourceCardAction(SourcesPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        WorkspaceActivity a = page.activity;
        // The overlay is closed before the state is reset.
        a.popOverlay();
        // Clears every key in the session prefs, not just the login fields.
        AccessPolicy.open(a.getApplicationContext(), "ztv_session_secure", "ztv_session").prefs.edit().clear().apply();
        a.sourceStore.prefs.edit().remove("user_host").apply();
        a.prefs().edit().remove("playlist_title").remove("source_added_at").apply();
        a.contentFilter.clearCache();
        a.account = null;
        a.refreshSourceHeader();
        a.rebuildRail();
        // Replacing the whole page stack leaves no page that still refers to the removed source.
        a.replacePageStack(new DashboardPage(a));
        a.showToast(LocaleFlags.arabic ? "أُزيل الاشتراك" : "Playlist removed");
    }
}
