/*
 * Runs one workspace action, chosen by kind, on the activity it was built with. Kind 26 builds an
 * account sheet whose status and expiry rows start as placeholders. It then hands that
 * ConversionInfo to a TaskDispatcher on the client's executor. Kind 27 clears the content filter's
 * cache, then calls load for live, movies and series. Kinds that are not matched pop the top
 * overlay.
 */
package unnamed;

import android.widget.LinearLayout;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.concurrent.ExecutorService;

/**
 * Sheet and source-menu actions: 0 and 1 close the sheet, 25 and 28 open the sources, 26 shows
 * the account's status and expiry, 27 reloads the playlist's catalogue.
 */
public final class ActionClick implements Runnable {
    public final WorkspaceActivity activity;
    public final int kind;

    public ActionClick(WorkspaceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        WorkspaceActivity a = activity;
        boolean ar = LocaleFlags.arabic;
        switch (kind) {
            case 25:
            case 28:
                a.showSection(PageType.SOURCES);
                return;
            case 26: {
                LinearLayout sheet = a.createMenuContainer();
                UiStyles.setPaddingDp(sheet, 24f, 20f, 24f, 20f);
                sheet.addView(UiStyles.createText(a, ar ? "معلومات الحساب" : "Account info", 20f, UiStyles.weightSemiBold, UiStyles.colorLight));
                LinearLayout rows = UiStyles.createVerticalLayout(a);
                sheet.addView(rows, UiStyles.createMatchWrapParams());
                ConversionInfo info = new ConversionInfo(a, rows);
                info.addInfoRow(UiStyles.colorNormal, 0, ar ? "الخادم" : "Server", CategoryMerger.displayName(a.account == null ? "" : a.account.host));
                info.addInfoRow(UiStyles.colorNormal, 0, ar ? "المستخدم" : "User", a.account == null ? "" : a.account.username);
                info.addInfoRow(UiStyles.colorNormal, 0, ar ? "الاشتراك" : "Playlist", a.playlistTitle());
                // These two rows start as warning-coloured placeholders; the TaskDispatcher
                // started below gets this ConversionInfo along with kind 27.
                info.addInfoRow(UiStyles.colorWarning, 0, ar ? "الحالة" : "Status", ar ? "جارٍ التحقق…" : "Checking…");
                info.addInfoRow(UiStyles.colorWarning, 0, ar ? "الانتهاء" : "Expires", "…");
                sheet.addView(a.createSecondaryButton(ar ? "إغلاق" : "Close", new ActionClick(a, 0)));
                // The sheet is shown before the lookup is queued, so the user sees the
                // placeholders first.
                a.showSheet(sheet, 560f, null);
                // With no account, no lookup is queued and the placeholder rows stay as they are;
                // client.first must be an ExecutorService, or the cast throws.
                if (a.account != null) ((ExecutorService) a.client.first).execute(new TaskDispatcher(a.client, info, a.account, 27));
                return;
            }
            case 27:
                // The cache is cleared before the three loads; each load gets true and no
                // listener, and the toast follows once the calls return.
                a.contentFilter.clearCache();
                for (XtreamContentType type : new XtreamContentType[] {XtreamContentType.LIVE, XtreamContentType.MOVIE, XtreamContentType.SERIES}) {
                    a.contentFilter.load(type, true, null);
                }
                a.showToast(ar ? "جارٍ تحديث الاشتراك…" : "Refreshing the playlist…");
                return;
            default:
                // Every unmatched kind, including 0 and 1, ends here; the sheet's Close button
                // uses kind 0 to take this step.
                a.popOverlay();
        }
    }
}
