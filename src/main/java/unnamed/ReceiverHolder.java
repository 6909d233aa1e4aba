package unnamed;

import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.concurrent.ExecutorService;

/**
 * Holds a flow's state between its steps. Built with the playlist form it receives the server's
 * login check: a test only reports, a connect saves the playlist and opens it. register and
 * launch show the activation-code form, which DispatchTask 16 enrols with. Other callers keep
 * a registered receiver or the text a QR code encodes in it.
 */
public final class ReceiverHolder implements ResultCallback3 {
    public Object activity;
    public boolean busy;
    public Object statusView;
    public Object context;
    public Object receiver;
    public boolean enabled;
    public Object encoderSet;
    public Object text;
    public PinPadView form;
    public boolean test;
    public String url;
    public Account account;

    public ReceiverHolder() {
    }

    public ReceiverHolder(PinPadView form, boolean test, String url, Account account) {
        this.form = form;
        this.activity = form.activity;
        this.test = test;
        this.url = url;
        this.account = account;
    }

    public static void register(WorkspaceActivity activity) {
        launch(activity);
    }

    /** The activation-code form. */
    public static void launch(WorkspaceActivity a) {
        ReceiverHolder holder = new ReceiverHolder();
        holder.activity = a;
        boolean ar = LocaleFlags.arabic;
        LinearLayout sheet = a.createMenuContainer();
        UiStyles.setPaddingDp(sheet, 24f, 20f, 24f, 20f);
        sheet.addView(UiStyles.createText(a, ar ? "أدخل رمز التفعيل" : "Enter activation code", 20f, UiStyles.weightSemiBold, UiStyles.colorLight));
        EditText code = new EditText(a);
        code.setSingleLine(true);
        code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        code.setTextColor(UiStyles.colorLight);
        sheet.addView(code, UiStyles.createMatchWrapParams());
        TextView status = UiStyles.createText(a, "", 13f, UiStyles.weightRegular, UiStyles.colorWarning);
        holder.statusView = status;
        sheet.addView(status);
        LinearLayout buttons = UiStyles.createHorizontalLayout(a);
        buttons.setGravity(Gravity.END);
        buttons.addView(a.createSecondaryButton(ar ? "إلغاء" : "Cancel", new ActionClick(a, 0)));
        buttons.addView(a.createPrimaryButton(ar ? "تفعيل" : "Activate", () -> {
            String entered = code.getText().toString().trim();
            if (holder.busy || entered.isEmpty()) return;
            holder.busy = true;
            status.setText(ar ? "جارٍ التفعيل…" : "Activating…");
            status.setTextColor(UiStyles.colorWarning);
            new Thread(new DispatchTask(16, holder, entered), "enroll").start();
        }));
        sheet.addView(buttons, UiStyles.createMatchWrapParams());
        a.showSheet(sheet, 520f, null);
        code.requestFocus();
    }

    /** The login check's answer: Boolean.TRUE when the account may sign in. */
    @Override
    public void onResult(Object result) {
        WorkspaceActivity a = form.activity;
        boolean ok = Boolean.TRUE.equals(result);
        form.setupMode = false;
        form.updateConnectButton();
        if (!ok) {
            fail(LocaleFlags.arabic ? "رفض الخادم اسم المستخدم أو كلمة المرور." : "The server refused this username or password.");
            return;
        }
        if (test) {
            form.dotsView.setText(LocaleFlags.arabic ? "الاتصال يعمل." : "Connection works.");
            form.dotsView.setTextColor(UiStyles.colorSuccess);
            return;
        }
        SharedPreferences session = AccessPolicy.open(a.getApplicationContext(), "ztv_session_secure", "ztv_session").prefs;
        session.edit().putString("username", account.username).putString("password", account.password).apply();
        a.sourceStore.setUserHost(url);
        a.prefs().edit().putString("playlist_title", CategoryMerger.displayName(url))
                .putString("source_added_at", String.valueOf(System.currentTimeMillis())).apply();
        a.account = account;
        a.contentFilter.setAccount(account);
        AtomicHelper.bindSession(a, ChannelKeyResolver.resolveKey(a.sourceStore.getOwnerHost()), account);
        a.popOverlay();
        a.refreshSourceHeader();
        a.rebuildRail();
        a.replacePageStack(new DashboardPage(a));
    }

    @Override
    public void onError(Exception error) {
        form.setupMode = false;
        form.updateConnectButton();
        fail(LocaleFlags.arabic ? "تعذّر الوصول إلى الخادم." : "Couldn't reach the server. Check the address and try again.");
    }

    private void fail(String message) {
        form.dotsView.setText(message);
        form.dotsView.setTextColor(UiStyles.colorStrokeWarm);
    }
}
