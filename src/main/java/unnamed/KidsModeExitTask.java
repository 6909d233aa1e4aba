/*
 * Switches kids mode off and then rebuilds the workspace: it reinitialises services, rebuilds the
 * rail, replaces the page stack with a fresh dashboard page and shows a confirmation toast.
 */
package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class KidsModeExitTask implements UiTask {
    public final WorkspaceActivity activity;

    public KidsModeExitTask(WorkspaceActivity workspaceActivity) {
        this.activity = workspaceActivity;
    }

    @Override
    public void run() {
        WorkspaceActivity workspaceActivity = this.activity;
        // The setting is changed before any of the rebuild calls run.
        workspaceActivity.settings.setKidsModeEnabled(false);
        workspaceActivity.initServices();
        workspaceActivity.rebuildRail();
        workspaceActivity.replacePageStack(new DashboardPage(workspaceActivity));
        // Shows the Arabic text when LocaleFlags.arabic is set.
        workspaceActivity.showToast(LocaleFlags.arabic ? "تم إيقاف وضع الأطفال" : "Kids mode is off");
    }
}
