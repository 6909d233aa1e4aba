package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

/** 3: starts kids mode now: the kids profile's stores, a reduced rail and a fresh dashboard. */
public final class ActivityAction implements Runnable {
    public final WorkspaceActivity activity;
    public final int kind;

    public ActivityAction(WorkspaceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.settings.setKidsModeEnabled(true);
        activity.initServices();
        activity.rebuildRail();
        activity.replacePageStack(new DashboardPage(activity));
        activity.showToast(LocaleFlags.arabic ? "تم تشغيل وضع الأطفال" : "Kids mode is on");
    }
}
