/*
 * Shows a PIN keypad sheet and checks a four-digit PIN against a salted hash kept in shared
 * preferences, locking entry for 60 seconds after five wrong tries. buildLayout must run first: it
 * creates the status and dot views the other methods write to, and when no hash is stored it shows
 * only a notice and a cancel button. Key presses fill pinBuffer, and submitPin runs at the fourth
 * digit. When the stored PIN is flagged provisional, entryStep moves from verify to choosing a new
 * PIN and then confirming it. Once a PIN is accepted, onPinAccepted sends the pending plan request
 * or runs the onVerified callback.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * PIN gate UI.
 */
public final class PinDialog {

    public final WorkspaceActivity activity;
    public final PreferenceStore pinStore;
    public final boolean confirmMode;
    public final OnVerified onVerified;
    /**
     * Stays null when no PIN hash is stored, because buildLayout returns before creating it; key
     * handling and dot drawing then do nothing.
     */
    public TextView pinDotsView;
    public TextView statusView;
    /**
     * Holds the characters typed so far, never more than four, and is emptied at the start of
     * every submitPin.
     */
    public final StringBuilder pinBuffer = new StringBuilder();
    /** Pending plan request, sent once the PIN is accepted. */
    public PinRequest pendingRequest;
    /**
     * Holds the accepted PIN, which is forwarded with a pending plan request.
     */
    public String enteredPin;
    /** 0 = verify, 1 = pick a new PIN, 2 = confirm it. */
    public int entryStep = 0;
    /**
     * Holds the new PIN from step 1 so step 2 can compare against it; it is cleared on a mismatch.
     */
    public String firstPin;

    public PinDialog(WorkspaceActivity activity, boolean confirmMode, OnVerified onVerified) {
        this.activity = activity;
        this.pinStore = new PreferenceStore((android.content.Context) activity, 0);
        this.confirmMode = confirmMode;
        this.onVerified = onVerified;
    }

    /**
     * Uses the warm stroke colour for errors, then redraws the dots, which submitPin has just
     * cleared.
     */
    public final void showStatus(String message) {
        statusView.setText(message);
        statusView.setTextColor(UiStyles.colorStrokeWarm);
        refreshDots();
    }

    /**
     * lastLockoutAt is the time of the most recent lockout, or 0 if there was none. A success
     * after a lockout is reported once: the timestamp is stored, so a later acceptance with the
     * same value is skipped. For example, after a lockout at T the first success reports and
     * stores T, and the second sees T and does nothing.
     */
    public final void onPinAccepted(long lastLockoutAt) {
        if (lastLockoutAt > 0
                && pinStore.prefs.getLong("pin_success_reported_for", 0) != lastLockoutAt) {
            pinStore.prefs.edit().putLong("pin_success_reported_for", lastLockoutAt).apply();
            new Thread(new EventReportTask("success_after_lockout", 3), "pin-event").start();
        }
        // Only the non-confirm (adult) mode switches on adult access.
        if (!confirmMode) AccessPolicy.adultEnabled = true;
        activity.popOverlay();
        if (pendingRequest != null) {
            // A null PIN is sent as an empty string.
            String pin = enteredPin == null ? "" : enteredPin;
            DvrUpgradePage page = (DvrUpgradePage) pendingRequest.page;
            boolean maxPlan = pendingRequest.maxPlan;
            String cmd = ChannelKeyResolver.resolve(page.activity.sourceStore.getOwnerHost());
            WorkspaceActivity a = page.activity;
            // If either the command or the account is missing, the request is dropped with a toast
            // and onVerified is not run.
            if (cmd == null || a.account == null) {
                a.showToast("Couldn't send your request — please try again, or contact sales@vendor.example");
                return;
            }
            RailSelectionListener cb = new RailSelectionListener(page, maxPlan);
            StreamApi api = page.uiRunner;
            if (maxPlan) {
                api.executor.execute(new StreamRequestTask(api, "max", 3, a.account, pin, cmd, cb));
            } else {
                api.executor.execute(new StreamRequestTask(api, "plus", 5, a.account, pin, cmd, cb));
            }
        } else {
            // With no pending request, acceptance runs the caller's callback instead.
            onVerified.run();
        }
    }

    /**
     * Backspace removes the last character, and the check key submits only when exactly four are
     * buffered. A digit is appended only below four, and the fourth digit submits at once.
     */
    public final void onKeyPressed(String key) {
        if (pinDotsView == null) return;
        if ("\u232B".equals(key)) {
            if (pinBuffer.length() > 0) pinBuffer.setLength(pinBuffer.length() - 1);
        } else if ("\u2713".equals(key)) {
            if (pinBuffer.length() == 4) submitPin();
            return;
        } else if (pinBuffer.length() < 4) {
            pinBuffer.append(key);
            if (pinBuffer.length() == 4) {
                submitPin();
                return;
            }
        }
        // Submit paths return early, because submitPin sets its own status and redraws where the
        // sheet stays open.
        refreshDots();
    }

    public final void updatePrompt() {
        statusView.setTextColor(UiStyles.colorWarning);
        if (entryStep == 1) statusView.setText("Starter accepted — now choose your own 4-digit PIN");
        else if (entryStep == 2) statusView.setText(LocaleFlags.arabic ? "أدخل الرمز نفسه مرة أخرى" : "Enter the same PIN again");
        else {
            // The starter prompt is shown only when a hash exists and is flagged provisional.
            boolean provisional = pinStore.prefs.contains("pin_hash")
                    && pinStore.prefs.getBoolean("pin_provisional", false);
            statusView.setText(provisional
                    ? "Enter the starter PIN from your welcome packet"
                    : "Enter your 4-digit PIN");
        }
        refreshDots();
    }

    /**
     * Draws one bullet per buffered character, or an en dash when nothing is typed.
     */
    public final void refreshDots() {
        if (pinDotsView == null) return;
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pinBuffer.length(); i++) dots.append('\u2022');
        pinDotsView.setText(dots.length() == 0 ? "\u2013" : dots.toString());
    }

    public final void buildLayout() {
        WorkspaceActivity a = activity;
        LinearLayout content = UiStyles.createVerticalLayout(a);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackground(UiStyles.createRoundedDrawable(a, UiStyles.colorPanel, 20f));
        UiStyles.setPaddingDp(content, 28f, 26f, 28f, 18f);
        content.addView(UiStyles.createIconView(a, "lock", 34f, UiStyles.colorPrimary),
                UiStyles.createLayoutParams(a, 40f, 40f));
        TextView title = UiStyles.createText(a, confirmMode ? "Confirm purchase" : "Adult",
                20f, UiStyles.weightSemiBold, UiStyles.colorError);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(a, tp, 0, 10, 0, 0);
        content.addView(title, tp);
        statusView = UiStyles.createText(a, "", 14f, UiStyles.weightRegular, UiStyles.colorWarning);
        statusView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams sp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(a, sp, 0, 6, 0, 0);
        content.addView(statusView, sp);

        LinearLayout actionRow = UiStyles.createHorizontalLayout(a);
        actionRow.setGravity(Gravity.END);
        TextView cancelButton = a.createSecondaryButton(LocaleFlags.arabic ? "إلغاء" : "Cancel",
                new ActionClick(a, 0));
        cancelButton.setOnKeyListener(new BackKeyListener(0, this));
        actionRow.addView(cancelButton);
        WidgetFactory.setFocusEdges(cancelButton, false, true, true, true);

        if (!pinStore.prefs.contains("pin_hash")) {
            // No PIN stored yet: show only the notice and the cancel button.
            statusView.setText("No PIN has been issued for this household yet. Your starter PIN comes with your welcome packet — once it is set up here, you will be asked to change it.");
            LinearLayout.LayoutParams np = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(a, np, 0, 8, 0, 0);
            content.addView(actionRow, np);
            // Returning here skips updatePrompt, so the no-PIN notice stays in the status line.
            a.showSheet(content, 420f, null);
            cancelButton.post(new FocusRunnable(cancelButton, 0));
            return;
        }

        pinDotsView = UiStyles.createText(a, "", 28f, UiStyles.weightSemiBold, UiStyles.colorLight);
        pinDotsView.setGravity(Gravity.CENTER);
        pinDotsView.setLetterSpacing(0.3f);
        LinearLayout.LayoutParams dp = UiStyles.createLayoutParams(a, ViewGroup.LayoutParams.MATCH_PARENT, 44f);
        UiStyles.applyMargins(a, dp, 0, 12, 0, 6);
        content.addView(pinDotsView, dp);

        LinearLayout pad = UiStyles.createVerticalLayout(a);
        pad.setGravity(Gravity.CENTER_HORIZONTAL);
        // The backspace and check symbols must match the strings onKeyPressed compares against.
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"\u232B", "0", "\u2713"}};
        for (int y = 0; y < rows.length; y++) {
            LinearLayout row = UiStyles.createHorizontalLayout(a);
            row.setGravity(Gravity.CENTER);
            // Forces left-to-right order so the keypad keeps the same digit layout when the Arabic
            // locale mirrors the screen.
            row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            for (int x = 0; x < rows[y].length; x++) {
                String key = rows[y][x];
                TextView pinKey = UiStyles.createText(a, key, 22f, UiStyles.weightSemiBold, UiStyles.colorLight);
                pinKey.setGravity(Gravity.CENTER);
                UiStyles.applyFocusStyle(pinKey, 999f);
                pinKey.setBackground(UiStyles.createFocusStateDrawable(
                        UiStyles.createOvalDrawable(UiStyles.colorIconMuted),
                        UiStyles.createOvalDrawable(UiStyles.colorPrimaryMid)));
                pinKey.setContentDescription("\u232B".equals(key) ? (LocaleFlags.arabic ? "حذف" : "Delete") : ("\u2713".equals(key) ? (LocaleFlags.arabic ? "تم" : "Done") : key));
                pinKey.setOnClickListener(new ClickDispatcher(0, this, key));
                pinKey.setOnKeyListener(new BackKeyListener(0, this));
                WidgetFactory.setFocusEdges(pinKey, y == 0, x == 0, x == rows[y].length - 1, false);
                LinearLayout.LayoutParams lp = UiStyles.createLayoutParams(a, 64f, 64f);
                UiStyles.applyMargins(a, lp, 8, 6, 8, 6);
                row.addView(pinKey, lp);
            }
            pad.addView(row);
        }
        TextView lockHint = UiStyles.createText(a, "After 5 wrong tries, entry locks for 60 seconds.", 13f, UiStyles.weightRegular, UiStyles.colorWarning);
        lockHint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(a, hp, 0, 10, 0, 0);
        content.addView(lockHint, hp);
        content.addView(pad);
        LinearLayout.LayoutParams ap = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(a, ap, 0, 8, 0, 0);
        content.addView(actionRow, ap);

        a.showSheet(content, 420f, null);
        // Runs after the sheet is shown, setting the prompt for the current step and the
        // empty-dash display.
        updatePrompt();
        // Child 1 of row 0 is the "2" key, in the centre of the top row.
        View firstKey = ((LinearLayout) pad.getChildAt(0)).getChildAt(1);
        firstKey.post(new ActionCallback(firstKey, 0));
    }

    /**
     * Takes the typed PIN and empties the buffer first, so every outcome starts the next attempt
     * from nothing.
     */
    public final void submitPin() {
        String pin = pinBuffer.toString();
        pinBuffer.setLength(0);

        long now = System.currentTimeMillis();

        // A PIN counts as weak unless it is four digits that are not all equal, not an ABAB or
        // AABB pair, and not a rising or falling run. It must also lie outside 1900–2039 and not
        // appear in PinPolicy.commonPins. For example, 1234 is a run, 1212 repeats a pair and 1987
        // looks like a year, while 4821 passes unless it is listed.
        if (entryStep == 1) {
            // Non-digit input, repeats, pairs, runs, year-like values and common PINs are too weak.
            boolean tooWeak = true;
            if (pin.length() == 4) {
                int i = 0;
                while (i < 4 && Character.isDigit(pin.charAt(i))) i++;
                if (i == 4) {
                    char d0 = pin.charAt(0);
                    char d1 = pin.charAt(1);
                    char d2 = pin.charAt(2);
                    char d3 = pin.charAt(3);
                    boolean patterned = d0 == d1 && d1 == d2 && d2 == d3
                            || d0 == d2 && d1 == d3 || d0 == d1 && d2 == d3
                            || d1 - d0 == 1 && d2 - d1 == 1 && d3 - d2 == 1
                            || d0 - d1 == 1 && d1 - d2 == 1 && d2 - d3 == 1;
                    if (!patterned) {
                        int value = Integer.parseInt(pin);
                        if (value < 1900 || value > 2039) {
                            tooWeak = PinPolicy.commonPins.contains(pin);
                        }
                    }
                }
            }
            if (tooWeak) {
                showStatus("That PIN is too easy to guess — pick another one.");
                return;
            }
            firstPin = pin;
            entryStep = 2;
            updatePrompt();
            return;
        }
        if (entryStep == 2) {
            // A mismatch goes back to choosing a new PIN, not to verifying the old one.
            if (!pin.equals(firstPin)) {
                firstPin = null;
                entryStep = 1;
                showStatus(LocaleFlags.arabic ? "الرمزان غير متطابقين. ابدأ من جديد." : "The two PINs didn't match. Start again.");
                return;
            }
            // Read before the write below zeroes pin_last_lockout_at, so a success after a lockout
            // can still be reported.
            long preservedLockoutAt = pinStore.prefs.getLong("pin_last_lockout_at", 0);
            if (pin.length() == 4) {
                // Each new PIN gets a fresh 16-byte random salt, Base64 without line breaks. A
                // single apply also resets the failure count, the lockout, the success marker and
                // the provisional flag.
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                String salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
                pinStore.prefs.edit()
                        .putString("pin_salt", salt)
                        .putString("pin_hash", PreferenceStore.sha256Hex(salt, pin))
                        .putInt("pin_failed", 0)
                        .putLong("pin_locked_until", 0)
                        .putLong("pin_last_lockout_at", 0)
                        .putLong("pin_success_reported_for", 0)
                        .putBoolean("pin_provisional", false)
                        .apply();
            }
            enteredPin = pin;
            onPinAccepted(preservedLockoutAt);
            return;
        }

        SharedPreferences state = pinStore.prefs;
        // Gives the remaining lockout in milliseconds, clamped at zero. For example, if
        // pin_locked_until is now + 12,500, rem is 12,500 and the message says 13 s.
        long rem = Math.max(0, state.getLong("pin_locked_until", 0) - now);
        if (rem > 0) {
            showStatus(formatLockoutMessage(rem));
            return;
        }

        // When no hash is stored, this block is skipped and the code falls through to "Wrong PIN".
        if (state.contains("pin_hash")
                && Math.max(0, state.getLong("pin_locked_until", 0) - now) <= 0) {
            String saved = state.getString("pin_hash", "");
            String calc = PreferenceStore.sha256Hex(state.getString("pin_salt", ""), pin);
            // MessageDigest.isEqual compares the whole arrays rather than stopping at the first
            // differing byte.
            if (MessageDigest.isEqual(saved.getBytes(StandardCharsets.UTF_8), calc.getBytes(StandardCharsets.UTF_8))) {
                state.edit().putInt("pin_failed", 0).apply();
                // A correct provisional PIN is not accepted; it moves to step 1 so the user picks
                // a new PIN.
                if (state.contains("pin_hash")
                        && state.getBoolean("pin_provisional", false)) {
                    entryStep = 1;
                    updatePrompt();
                    return;
                }
                enteredPin = pin;
                onPinAccepted(state.getLong("pin_last_lockout_at", 0));
                return;
            }
            // On the fifth miss the counter goes back to 0, entry locks for 60,000 ms and the
            // lockout time is recorded. For example, with pin_failed at 4, f becomes 5 and
            // pin_locked_until becomes now + 60,000.
            int f = state.getInt("pin_failed", 0) + 1;
            SharedPreferences.Editor e = state.edit().putInt("pin_failed", f);
            if (f >= 5) e.putInt("pin_failed", 0).putLong("pin_locked_until", now + 60000)
                    .putLong("pin_last_lockout_at", now);
            e.apply();
        }

        // Read again after the edit, because apply updates the in-memory preferences at once. A
        // lockout set just above gives rem = 60,000, which reports the lockout event and shows
        // "Wait 60 s".
        rem = Math.max(0, state.getLong("pin_locked_until", 0) - now);
        if (rem > 0) new Thread(new EventReportTask("lockout", 3), "pin-event").start();
        showStatus(rem > 0 ? formatLockoutMessage(rem)
                : (LocaleFlags.arabic ? "رمز غير صحيح. حاول مرة أخرى." : "Wrong PIN. Try again."));
    }

    /**
     * Rounds up to whole seconds with a minimum of 1. For example, 59,001 ms gives (59,001 + 999)
     * / 1000 = 60, and 0 ms gives 1.
     */
    public static String formatLockoutMessage(long remainingMs) {
        long seconds = Math.max(1, (remainingMs + 999) / 1000);
        String en = "Too many tries. Wait " + seconds + " s.";
        String ar = "محاولات كثيرة. انتظر " + seconds + " ثانية.";
        return LocaleFlags.arabic ? ar : en;
    }

}
