/*
 * Shows a modal PIN keypad that either sets a parent PIN through two matching entries or checks an
 * entry against the salted hash kept in the activity's shared preferences. On a match it closes
 * the overlay and then runs the success task. buildView must run first, because it creates the
 * status, dots and keypad views that the other PIN methods write to. Digit clicks flow through
 * onDigit into pinBuffer and then into submitPin. The failure count and lock time live in
 * preferences, so they outlast this view. The login methods instead cast pinBuffer, firstPin and
 * keypadView to EditText fields, and they cast title back to the activity.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;

/**
 * Modal PIN keypad, used both to create a PIN ({@link #setupMode}=true) and to check it.
 * Creating a PIN is a two-step flow: the first entry is kept in {@link #firstPin}, the second
 * entry must match before the salted hash is stored. {@link #MAX_FAILED_ATTEMPTS} wrong
 * attempts lock entry for {@link #LOCK_DURATION_MS}, shown as a "wait N" message.
 * <p>
 * When built with the {@link Account} constructor the same fields back a server login form:
 * {@link #pinBuffer}, {@link #firstPin} and {@link #keypadView} hold the server, username and
 * password fields, {@link #dotsView} shows the status text, {@link #statusView} is dimmed
 * while connecting is not possible and {@link #setupMode} marks a connection in progress.
 */
public final class PinPadView {
    /**
     * Caps the buffer: onDigit drops digits past eight, and in check mode the eighth digit submits
     * at once.
     */
    private static final int MAX_DIGITS = 8;
    /**
     * Only setup enforces this; check mode compares an entry of any length, so a short wrong entry
     * still counts as a failure.
     */
    private static final int MIN_DIGITS = 4;
    /**
     * Reaching this many failures sets the lock and resets the counter to zero, so five fresh
     * tries are allowed once the lock expires.
     */
    private static final int MAX_FAILED_ATTEMPTS = 5;
    /**
     * The lock end is stored under pin_locked_until as the current time plus this many
     * milliseconds.
     */
    private static final long LOCK_DURATION_MS = 60000L;

    public TextView dotsView;
    public TextView statusView;
    public Object firstPin;
    public View keypadView;
    public final WorkspaceActivity activity;
    public final Object title;
    public Object pinBuffer;
    public boolean setupMode;
    public Object onSuccess;

    /**
     * pinBuffer starts empty, and firstPin stays null until the first valid setup entry. The views
     * stay null until buildView runs.
     */
    public PinPadView(WorkspaceActivity activity, boolean setupMode, String title, UiTask onSuccess) {
        pinBuffer = new StringBuilder();
        this.activity = activity;
        this.setupMode = setupMode;
        this.title = title;
        this.onSuccess = onSuccess;
    }

    /**
     * Rounds up to whole seconds, with a minimum of one: 1500 ms gives (1500+999)/1000 = 2, and 0
     * ms gives 0, which is raised to 1.
     */
    public static String formatRetryMessage(long remainingMs) {
        long seconds = Math.max(1L, (remainingMs + 999L) / 1000L);
        return LocaleFlags.arabic ? "محاولات كثيرة. انتظر " + seconds + "" : "Too many tries. Wait " + seconds + "";
    }

    /**
     * Shows the message in the warm stroke colour and redraws the dots. After submitPin the dots
     * are empty, because the buffer was already cleared.
     */
    public void showMessage(String message) {
        statusView.setText(message);
        statusView.setTextColor(UiStyles.colorStrokeWarm);
        refreshDots();
    }

    /**
     * Builds a single-line borderless text field. The cast of title to the activity holds only
     * after the Account constructor, which stores the activity there.
     */
    public EditText createPinField(String hint) {
        EditText field = new EditText((WorkspaceActivity) title);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setBackground(null);
        field.setTypeface(UiStyles.typefaceForWeight(UiStyles.weightRegular));
        field.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.25F);
        field.setTextColor(UiStyles.colorError);
        field.setHintTextColor(UiStyles.colorWarning);
        // The IME action is Next, and full-screen extract editing is turned off, so a landscape
        // keyboard leaves the form visible.
        field.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        UiStyles.setPaddingDp(field, 16.0F, 0.0F, 16.0F, 0.0F);
        field.setGravity(Gravity.CENTER_VERTICAL);
        return field;
    }

    /**
     * Puts the field in a frame whose background starts as the unfocused box. The two boxes share
     * their first two arguments and differ in the width argument (1 vs 2) and in colour. Both
     * boxes go to the focus listener together with the frame.
     */
    public FrameLayout wrapWithFocusBorder(EditText field) {
        WorkspaceActivity ctx = (WorkspaceActivity) title;
        FrameLayout container = new FrameLayout(ctx);
        GradientDrawable unfocusedBox = UiStyles.createBorderedDrawable(ctx, -181653187, 10.0F, 1.0F, UiStyles.colorCard);
        GradientDrawable focusedBox = UiStyles.createBorderedDrawable(ctx, -181653187, 10.0F, 2.0F, UiStyles.colorPrimary);
        container.setBackground(unfocusedBox);
        field.setOnFocusChangeListener(new FocusBorderListener(container, focusedBox, unfocusedBox, 0));
        // -1 is MATCH_PARENT, so the field fills the frame in both directions.
        container.addView(field, new FrameLayout.LayoutParams(-1, -1));
        return container;
    }

    // --- Digit entry / submission ------------------------------------------

    public void onDigit(String key) {
        StringBuilder pinBuffer = (StringBuilder) this.pinBuffer;
        // An empty key deletes the last digit if there is one; on an empty buffer it only redraws.
        if ("".equals(key)) {
            if (pinBuffer.length() > 0) {
                pinBuffer.setLength(pinBuffer.length() - 1);
            }
        } else if ("".equals(key)) {
            submitPin();
            return;
        } else if (pinBuffer.length() < MAX_DIGITS) {
            pinBuffer.append(key);
            // Check mode submits on the eighth digit without a confirm key, while setup mode keeps
            // waiting.
            if (!setupMode && pinBuffer.length() == MAX_DIGITS) {
                submitPin();
                return;
            }
        }
        refreshDots();
    }

    /**
     * Resets the status text to the prompt for the current step. In setup it shows the first or
     * the repeat prompt, depending on whether firstPin is set; check mode has a single prompt.
     */
    public void updatePrompt() {
        statusView.setTextColor(UiStyles.colorWarning);
        if (setupMode) {
            statusView.setText(
                    firstPin == null
                            ? (LocaleFlags.arabic ? "أدخل من 4 إلى 8 أرقام ثم ✓" : "Enter 4 to 8 digits, then ✓")
                            : (LocaleFlags.arabic ? "أدخل الرمز نفسه مرة أخرى" : "Enter the same PIN again"));
        } else {
            statusView.setText(LocaleFlags.arabic ? "أدخل رمز الوالدين ثم ✓" : "Enter the parent PIN, then ✓");
        }
        refreshDots();
    }

    /**
     * Draws one bullet per buffered digit, so the digits themselves never reach the screen; three
     * digits show as •••.
     */
    public void refreshDots() {
        StringBuilder pinBuffer = (StringBuilder) this.pinBuffer;
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pinBuffer.length(); i++) {
            dots.append('•');
        }
        dotsView.setText(dots.length() == 0 ? "" : dots.toString());
    }

    public void submitPin() {
        UiTask onSuccess = (UiTask) this.onSuccess;
        StringBuilder pinBuffer = (StringBuilder) this.pinBuffer;
        String digits = pinBuffer.toString();
        // The buffer is cleared before any check, so each submit, accepted or not, starts the next
        // entry from empty.
        pinBuffer.setLength(0);
        long now = System.currentTimeMillis();

        if (setupMode) {
            // A length rejection keeps any stored first entry, so only the current attempt is
            // lost.
            if (digits.length() < MIN_DIGITS) {
                showMessage(LocaleFlags.arabic ? "استخدم 4 أرقام على الأقل" : "Use at least 4 digits");
                return;
            }
            String firstPin = (String) this.firstPin;
            // The first valid entry is held only in memory, and the prompt switches to asking for
            // it again.
            if (firstPin == null) {
                this.firstPin = digits;
                updatePrompt();
                return;
            }
            // A mismatch clears the first entry, so the flow restarts from the first step.
            if (!firstPin.equals(digits)) {
                this.firstPin = null;
                showMessage(LocaleFlags.arabic ? "الرمزان غير متطابقين. ابدأ من جديد." : "The two PINs didn't match. Start again.");
                return;
            }
            // Store a fresh random salt with the salted hash and clear any lockout.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // The salt is saved as Base64 text, and that same text, not the raw bytes, is passed
            // to hashPin. The check therefore hashes with the stored string.
            String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
            ((SharedPreferences) activity.settings.prefs).edit()
                    .putString("pin_salt", saltText)
                    .putString("pin_hash", AppSettings.hashPin(saltText, digits))
                    .putInt("pin_failed", 0)
                    .putLong("pin_locked_until", 0L)
                    .apply();
            // The overlay is closed before the success task runs.
            activity.popOverlay();
            onSuccess.run();
        } else {
            // While the stored lock end lies in the future, the entry is refused without being
            // compared or counted.
            long lockedFor = Math.max(0L, ((SharedPreferences) activity.settings.prefs).getLong("pin_locked_until", 0L) - now);
            if (lockedFor > 0L) {
                showMessage(formatRetryMessage(lockedFor));
                return;
            }
            SharedPreferences prefs = (SharedPreferences) activity.settings.prefs;
            // When no hash is stored, nothing is compared or counted, and the wrong-PIN message
            // follows.
            if (prefs.contains("pin_hash")
                    && Math.max(0L, prefs.getLong("pin_locked_until", 0L) - now) <= 0L) {
                String storedHash = prefs.getString("pin_hash", "");
                Charset charset = StandardCharsets.UTF_8;
                // Constant-time comparison of the stored and the entered hash.
                if (MessageDigest.isEqual(storedHash.getBytes(charset),
                        AppSettings.hashPin(prefs.getString("pin_salt", ""), digits).getBytes(charset))) {
                    // A match clears the failure count; the lock end is already in the past at
                    // this point.
                    prefs.edit().putInt("pin_failed", 0).apply();
                    activity.popOverlay();
                    onSuccess.run();
                    return;
                }
                // Worked case: four earlier failures plus a fifth wrong entry give 5, which sets
                // the lock to now + 60000 and puts the count back to 0.
                int failed = prefs.getInt("pin_failed", 0) + 1;
                SharedPreferences.Editor editor = prefs.edit().putInt("pin_failed", failed);
                if (failed >= MAX_FAILED_ATTEMPTS) {
                    editor.putInt("pin_failed", 0).putLong("pin_locked_until", LOCK_DURATION_MS + now);
                }
                editor.apply();
            }
            // The lock end is read again so the message reflects a lock set just above; apply
            // updates the in-memory values at once. Right after the fifth failure this gives 60000
            // ms, shown as Wait 60.
            long stillLocked = Math.max(0L, ((SharedPreferences) activity.settings.prefs).getLong("pin_locked_until", 0L) - now);
            showMessage(
                    stillLocked > 0L
                            ? formatRetryMessage(stillLocked)
                            : (LocaleFlags.arabic ? "رمز غير صحيح. حاول مرة أخرى." : "Wrong PIN. Try again."));
        }
    }

    // --- View construction --------------------------------------------------

    public PinPadView(WorkspaceActivity activity, Account account) {
        // Only activity and title are set, with title holding the activity itself. The account
        // argument is not stored, setupMode starts false, and the other fields stay null here.
        this.activity = activity;
        title = activity;
    }

    /**
     * Starts a connection only when none is running (setupMode false) and all three fields are
     * filled; otherwise it shows the fill-in message.
     */
    public void connectToServer(boolean test) {
        if (!setupMode && allFieldsFilled()) {
            // An address that normalize turns into an empty string is reported, and focus returns
            // to the server field.
            String url = ServerUrls.normalize(((EditText) pinBuffer).getText().toString());
            if (url.isEmpty()) {
                dotsView.setText(
                        LocaleFlags.arabic
                                ? "أدخل عنوان خادم صحيحًا، مثل example.com:8080"
                                : "Enter a valid server address, e.g. example.com:8080");
                dotsView.setTextColor(UiStyles.colorStrokeWarm);
                ((EditText) pinBuffer).requestFocus();
                return;
            }
            // The username is trimmed, but the password is passed exactly as typed.
            Account account =
                    new Account(url, ((EditText) firstPin).getText().toString().trim(), ((EditText) keypadView).getText().toString());
            // Marking the connection as running before dispatch dims statusView. It also sends
            // later calls to the fill-in branch until setupMode is cleared.
            setupMode = true;
            updateConnectButton();

            String message;
            if (test) {
                message = LocaleFlags.arabic ? "جارٍ اختبار الاتصال..." : "Testing connection...";
            } else {
                String shortName = CategoryMerger.displayName(url);
                message =
                        LocaleFlags.arabic
                                ? "جارٍ الاتصال بـ " + shortName + "..."
                                : "Connecting to " + shortName + "...";
            }
            dotsView.setText(message);
            dotsView.setTextColor(UiStyles.colorLight);

            SettingsRepository client = activity.client;
            // The callback keeps the test flag, URL and account. The work runs on the executor
            // held in client.first, not on the calling thread.
            ReceiverHolder callback = new ReceiverHolder(this, test, url, account);
            ((ExecutorService) client.first).execute(new TaskDispatcher(client, account, callback, 28));
            return;
        }
        dotsView.setText(LocaleFlags.arabic
                ? "\u0623\u062f\u062e\u0644 \u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u062e\u0627\u062f\u0645 \u0648\u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645 \u0648\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631."
                : "Fill in server URL, username and password.");
        dotsView.setTextColor(UiStyles.colorStrokeWarm);
    }

    /**
     * Builds the keypad sheet for PIN mode. updatePrompt calls refreshDots, which casts pinBuffer
     * to StringBuilder, so this needs the PIN constructor.
     */
    public void buildView() {
        WorkspaceActivity a = activity;
        LinearLayout root = UiStyles.createVerticalLayout(a);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackground(UiStyles.createRoundedDrawable(a, UiStyles.colorPanel, 20.0F));
        UiStyles.setPaddingDp(root, 28.0F, 26.0F, 28.0F, 18.0F);

        root.addView(UiStyles.createIconView(a, "lock", 34.0F, UiStyles.colorPrimary), UiStyles.createLayoutParams(a, 40.0F, 40.0F));

        TextView titleView = UiStyles.createText(a, (String) title, 20.0F, UiStyles.weightSemiBold, UiStyles.colorError);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, titleParams, 0.0F, 10.0F, 0.0F, 0.0F);
        root.addView(titleView, titleParams);

        statusView = UiStyles.createText(a, "", 14.0F, UiStyles.weightRegular, UiStyles.colorWarning);
        statusView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams statusParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, statusParams, 0.0F, 6.0F, 0.0F, 0.0F);
        root.addView(statusView, statusParams);

        dotsView = UiStyles.createText(a, "", 28.0F, UiStyles.weightSemiBold, UiStyles.colorLight);
        dotsView.setGravity(Gravity.CENTER);
        dotsView.setLetterSpacing(0.3F);
        LinearLayout.LayoutParams dotsParams = UiStyles.createLayoutParams(activity, -1.0F, 44.0F);
        UiStyles.applyMargins(activity, dotsParams, 0.0F, 12.0F, 0.0F, 6.0F);
        root.addView(dotsView, dotsParams);

        // Each key string reaches onDigit through its button's click handler; the outer keys of
        // the bottom row carry the empty key.
        String[][] grid = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", ""}};
        keypadView = UiStyles.createVerticalLayout(a);
        ((LinearLayout) keypadView).setGravity(Gravity.CENTER_HORIZONTAL);
        for (int row = 0; row < grid.length; row++) {
            LinearLayout gridRow = UiStyles.createHorizontalLayout(a);
            gridRow.setGravity(Gravity.CENTER);
            // Forced left-to-right so the digits keep the same order under a right-to-left locale.
            gridRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            for (int col = 0; col < grid[row].length; col++) {
                String key = grid[row][col];
                TextView btn = UiStyles.createText(a, key, 22.0F, UiStyles.weightSemiBold, UiStyles.colorLight);
                btn.setGravity(Gravity.CENTER);
                UiStyles.applyFocusStyle(btn, 999.0F);
                Drawable background = UiStyles.createFocusStateDrawable(
                        UiStyles.createOvalDrawable(UiStyles.colorIconMuted),
                        UiStyles.createOvalDrawable(UiStyles.colorPrimaryMid));
                btn.setBackground(background);
                btn.setContentDescription(
                        "".equals(key)
                                ? (LocaleFlags.arabic ? "" : "Delete")
                                : ("".equals(key) ? (LocaleFlags.arabic ? "" : "Done") : key));
                btn.setOnClickListener(new ClickDispatcher(5, this, key));
                btn.setOnKeyListener(new BackKeyListener(1, this));
                // The flags mark buttons on the top row and in the first and last columns; the
                // bottom flag is never set for keys.
                WidgetFactory.setFocusEdges(btn, row == 0, col == 0, col == grid[row].length - 1, false);
                LinearLayout.LayoutParams params = UiStyles.createLayoutParams(activity, 64.0F, 64.0F);
                UiStyles.applyMargins(activity, params, 8.0F, 6.0F, 8.0F, 6.0F);
                gridRow.addView(btn, params);
            }
            ((LinearLayout) keypadView).addView(gridRow);
        }
        root.addView(((LinearLayout) keypadView));

        LinearLayout footerRow = UiStyles.createHorizontalLayout(a);
        footerRow.setGravity(Gravity.END);
        View cancelButton =
                a.createSecondaryButton(LocaleFlags.arabic ? "" : "Cancel", new ActionClick(a, 0));
        WidgetFactory.setFocusEdges(cancelButton, false, true, true, true);
        cancelButton.setOnKeyListener(new BackKeyListener(1, this));
        footerRow.addView(cancelButton);
        LinearLayout.LayoutParams footerParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, footerParams, 0.0F, 8.0F, 0.0F, 0.0F);
        root.addView(footerRow, footerParams);

        // The sheet is shown first; updatePrompt and the focus request then act on views already
        // added to it.
        a.showSheet(root, 420.0F, null);
        updatePrompt();
        LinearLayout firstRow = (LinearLayout) ((LinearLayout) keypadView).getChildAt(0);
        // Initial focus goes to the middle key of the first row, the 2.
        firstRow.getChildAt(1).requestFocus();
    }

    /**
     * Only statusView's opacity changes: it is full when a connection can start and 0.45
     * otherwise.
     */
    public void updateConnectButton() {
        boolean enabled = allFieldsFilled() && !setupMode;
        statusView.setAlpha(enabled ? 1.0F : 0.45F);
    }

    /**
     * The server and username must be non-blank after trimming, while a password of only spaces
     * counts as filled.
     */
    public boolean allFieldsFilled() {
        return !((EditText) pinBuffer).getText().toString().trim().isEmpty()
                && !((EditText) firstPin).getText().toString().trim().isEmpty()
                && !((EditText) keypadView).getText().toString().isEmpty();
    }
}
