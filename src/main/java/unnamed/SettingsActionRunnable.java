/*
 * Runs settings-screen actions as Runnables: each instance holds its SettingsPanel and one action
 * id, and run dispatches that id to the panel's workspace or activity. The actions cover backup
 * export and import through the system document picker, cache clearing, navigation, update
 * polling, parent PIN dialogs, a test crash report and category loading per content type. Each
 * case returns, so exactly one action runs per call. Any id above 15 or below 0 falls to the
 * series-category load.
 */
package unnamed;

import android.content.Intent;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Runs one of the settings screen's actions, selected by {@link #actionId}. */
public final class SettingsActionRunnable implements Runnable {

    public final int actionId;

    public final SettingsPanel host;

    public SettingsActionRunnable(SettingsPanel host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        // Shown as the PIN dialog title by both case 8 and case 11 when AppLocale.isArabic is set.
        String createPinTitleArabic = "\u0623\u0646\u0634\u0626 \u0631\u0645\u0632\u064b\u0627 \u0633\u0631\u064a\u064b\u0627 \u0644\u0644\u0648\u0627\u0644\u062f\u064a\u0646";
        final SettingsPanel sp = this.host;
        switch (i) {
            case 0:
                final WorkspaceActivity sw = sp.workspace;
                Intent exportIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                exportIntent.addCategory(Intent.CATEGORY_OPENABLE);
                exportIntent.setType("application/json");
                // Locale.US keeps the digits of the stamp in ASCII whatever the device locale,
                // giving names of the form ztv_backup_yyyy-MM-dd_HHmm.json.
                String stamp = new SimpleDateFormat("yyyy-MM-dd_HHmm", Locale.US).format(new Date());
                exportIntent.putExtra(Intent.EXTRA_TITLE, "ztv_backup_" + stamp + ".json");
                try {
                    // The chosen document comes back to the workspace's onActivityResult under
                    // request code 701. The import below uses 702, so the two results can be told
                    // apart.
                    sw.startActivityForResult(exportIntent, 701);
                    return;
                } catch (Exception e) {
                    sw.showToast(LocaleFlags.arabic ? "\u0644\u0627 \u064a\u0648\u062c\u062f "
                            + "\u062a\u0637\u0628\u064a\u0642 "
                            + "\u0645\u0644\u0641\u0627\u062a "
                            + "\u0644\u062d\u0641\u0638 "
                            + "\u0627\u0644\u0646\u0633\u062e"
                            + "\u0629 "
                            + "\u0627\u0644\u0627\u062d\u062a"
                            + "\u064a\u0627\u0637\u064a\u0629"
                            : "No file app available to save the backup");
                    return;
                }
            case 1:
                final WorkspaceActivity sw2 = sp.workspace;
                // Opens an existing JSON document rather than creating one; unlike export, no file
                // name is suggested.
                Intent importIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                importIntent.addCategory(Intent.CATEGORY_OPENABLE);
                importIntent.setType("application/json");
                try {
                    sw2.startActivityForResult(importIntent, 702);
                    return;
                } catch (Exception e2) {
                    sw2.showToast(LocaleFlags.arabic ? "\u0644\u0627 \u064a\u0648\u062c\u062f "
                            + "\u062a\u0637\u0628\u064a\u0642 "
                            + "\u0645\u0644\u0641\u0627\u062a "
                            + "\u0644\u0627\u062e"
                            + "\u062a\u064a\u0627\u0631 "
                            + "\u0646\u0633\u062e\u0629 "
                            + "\u0627\u062d\u062a\u064a"
                            + "\u0627\u0637\u064a\u0629"
                            : "No file app available to pick a backup");
                    return;
                }
            case 2:
                WorkspaceActivity clearWs = sp.workspace;
                // The catalog cache is cleared before the confirmation, so the toast appears only
                // after clearCache returns.
                clearWs.contentFilter.clearCache();
                clearWs.showToast(LocaleFlags.arabic ? "\u062a\u0645 "
                        + "\u0645\u0633\u062d "
                        + "\u0630"
                        + "\u0627\u0643"
                        + "\u0631\u0629 "
                        + "\u0627\u0644\u0642\u0648\u0627\u0626"
                        + "\u0645"
                        : "Catalog cache cleared");
                return;
            case 3:
                sp.workspace.showSection(PageType.SOURCES);
                return;
            case 4:
                // Cases 4 and 5 make the same two calls in the same order, init with the activity
                // and then nudgePoll, and differ only in the toast text.
                ManagementController.init(sp.activity);
                ManagementController.nudgePoll();
                sp.workspace.showToast(LocaleFlags.arabic ? "\u062a\u0645 \u0627\u0644\u062a\u062d\u0642\u0642" : "Checked in with Lumora Stream");
                return;
            case 5:
                ManagementController.init(sp.activity);
                ManagementController.nudgePoll();
                sp.workspace.showToast(LocaleFlags.arabic ? "\u062a\u0645 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u0644\u062a\u062d\u062f\u064a\u062b\u0627\u062a" : "Checked for updates");
                return;
            case 6:
                ReceiverHolder.launch(sp.workspace);
                return;
            case 7:
                sp.workspace.showHelpMenu();
                return;
            case 8:
                final WorkspaceActivity wsSetPin = sp.workspace;
                // Cases 8, 9 and 11 each open a PinPadView and call buildView. They differ in the
                // boolean argument (true for 8 and 11, false for 9) and in the
                // SettingsChangeHandler kind passed as callback (19, 21 and 20).
                SettingsChangeHandler setCb = new SettingsChangeHandler(this.host, 19);
                new PinPadView(wsSetPin, true, AppLocale.isArabic ? createPinTitleArabic : "Create a parent PIN", setCb).buildView();
                return;
            case 9:
                final WorkspaceActivity g1 = sp.workspace;
                String oh = AppLocale.isArabic ? "\u0631\u0645\u0632 \u0627\u0644\u0648\u0627\u0644\u062f\u064a\u0646" : "Parent PIN";
                SettingsChangeHandler cb3 = new SettingsChangeHandler(this.host, 21);
                new PinPadView(g1, false, oh, cb3).buildView();
                return;
            case 10:
                final WorkspaceActivity sp2 = sp.workspace;
                sp2.pushPage(new SettingsPage(sp2));
                return;
            case 11:
                final WorkspaceActivity wsChangePin = sp.workspace;
                SettingsChangeHandler changeCb = new SettingsChangeHandler(this.host, 20);
                new PinPadView(wsChangePin, true, AppLocale.isArabic ? createPinTitleArabic : "Create a parent PIN", changeCb).buildView();
                return;
            case 12:
                WorkspaceActivity tw = sp.workspace;
                WorkspaceActivity ta = sp.activity;
                // Failures while recording the test crash are swallowed, so the report below is
                // still sent.
                try {
                    AtomicHelper.recordCrash(
                            ta.getApplicationContext(),
                            new RuntimeException("settings self-test crash (not a real failure)")
                    );
                } catch (Exception ignored) {
                }
                // The report key is derived from the source store's owner host through
                // ChannelKeyResolver, and the workspace diagnostics go with it. The confirmation
                // toast is English in every locale.
                AtomicHelper.sendReport(ta, ChannelKeyResolver.resolve(tw.sourceStore.getOwnerHost()), tw.diagnostics);
                tw.showToast("Test report sent to Lumora Stream.");
                return;
            case 13:
                // With no recorded focus view, this action does nothing.
                if (sp.firstFocusView != null) {
                    sp.firstFocusView.requestFocus();
                }
                return;
            case 14:
                XtreamContentType cat = XtreamContentType.LIVE;
                // Cases 14, 15 and the default load the LIVE, MOVIE and SERIES categories, and
                // each CategoryLoadCallback is built with the same content type that was
                // requested.
                sp.workspace.contentFilter.load(cat, false, new CategoryLoadCallback(this.host, cat));
                return;
            case 15:
                XtreamContentType cat2 = XtreamContentType.MOVIE;
                sp.workspace.contentFilter.load(cat2, false, new CategoryLoadCallback(this.host, cat2));
                return;
            default:
                XtreamContentType cat3 = XtreamContentType.SERIES;
                sp.workspace.contentFilter.load(cat3, false, new CategoryLoadCallback(this.host, cat3));
                return;
        }
    }
}
