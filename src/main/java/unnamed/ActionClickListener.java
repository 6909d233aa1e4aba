/*
 * Handles clicks for several workspace buttons, choosing the behaviour from an integer action code
 * fixed at construction. Most codes hand straight off to WorkspaceActivity: going back a page,
 * voice search, the help menu, an empty playlist editor, or hiding the resident card. Code 2
 * builds a remote-shortcuts sheet here from UiStyles helpers and text that follows
 * AppLocale.isArabic. Any other code opens a PIN pad whose unlock runs a KidsModeExitTask.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 each have their own case; every other value, negative ones included, falls to
     * the Kids mode exit prompt.
     */
    public final int action;
    public final WorkspaceActivity activity;

    public ActionClickListener(WorkspaceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Copies the fields into locals before switching. Case 2 reads this.activity again, which
        // is the same object.
        int action = this.action;
        WorkspaceActivity activity = this.activity;
        switch (action) {
            case 0:
                // Pops only while more than one page is stacked, so the bottom page is never
                // removed and extra Back clicks do nothing.
                if (activity.pageStack.size() > 1) {
                    activity.popPage();
                }
                break;
            case 1:
                activity.startVoiceSearch();
                break;
            case 2:
                WorkspaceActivity activity2 = this.activity;
                LinearLayout panel = UiStyles.createVerticalLayout(activity2);
                panel.setBackground(UiStyles.createRoundedDrawable(activity2, UiStyles.colorPanel, 16.0f));
                UiStyles.setPaddingDp(panel, 24.0f, 22.0f, 24.0f, 18.0f);
                // Each label is picked at click time, so a change to AppLocale.isArabic shows up
                // the next time the sheet opens.
                panel.addView(UiStyles.createText(activity2, AppLocale.isArabic ? "\u0627\u062e\u062a\u0635\u0627\u0631\u0627\u062a \u062c\u0647\u0627\u0632 \u0627\u0644\u062a\u062d\u0643\u0645" : "Remote shortcuts", 20.0f, UiStyles.weightSemiBold, UiStyles.colorError));
                // Each entry holds a key label at index 0 and its description at index 1.
                String[][] shortcuts = {new String[]{"OK", AppLocale.isArabic ? "\u0641\u062a\u062d \u0627\u0644\u0639\u0646\u0635\u0631 \u0627\u0644\u0645\u062d\u062f\u062f \u0623\u0648 \u062a\u0634\u063a\u064a\u0644\u0647" : "Open / play the focused item"}, new String[]{AppLocale.isArabic ? "\u0631\u062c\u0648\u0639" : "Back", AppLocale.isArabic ? "\u0627\u0644\u0635\u0641\u062d\u0629 \u0627\u0644\u0633\u0627\u0628\u0642\u0629\u060c \u062b\u0645 \u0627\u0644\u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u062c\u0627\u0646\u0628\u064a\u0629\u060c \u062b\u0645 \u0627\u0644\u062e\u0631\u0648\u062c" : "Previous page, then the rail, then exit"}, new String[]{"\u25c0 \u25b6 \u25b2 \u25bc", AppLocale.isArabic ? "\u0627\u0644\u062a\u0646\u0642\u0644 \u0628\u064a\u0646 \u0627\u0644\u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u062c\u0627\u0646\u0628\u064a\u0629 \u0648\u0627\u0644\u0641\u0626\u0627\u062a \u0648\u0627\u0644\u0645\u062d\u062a\u0648\u0649" : "Move between rail, categories and content"}, new String[]{"CH+ / CH\u2212", AppLocale.isArabic ? "\u0627\u0644\u0642\u0646\u0627\u0629 \u0627\u0644\u062a\u0627\u0644\u064a\u0629 \u0623\u0648 \u0627\u0644\u0633\u0627\u0628\u0642\u0629 \u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629" : "Next / previous channel while playing"}, new String[]{AppLocale.isArabic ? "\u0627\u0644\u0642\u0627\u0626\u0645\u0629" : "Menu", AppLocale.isArabic ? "\u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0639\u0646\u0635\u0631 \u0627\u0644\u0645\u062d\u062f\u062f \u0625\u0644\u0649 \u0627\u0644\u0645\u0641\u0636\u0644\u0629 \u0623\u0648 \u0625\u0632\u0627\u0644\u062a\u0647" : "Toggle favorite on the focused item"}, new String[]{AppLocale.isArabic ? "\u0627\u0644\u0645\u064a\u0643\u0631\u0648\u0641\u0648\u0646 / \u0627\u0644\u0628\u062d\u062b" : "Mic / Search", AppLocale.isArabic ? "\u0627\u0644\u0628\u062d\u062b \u0627\u0644\u0635\u0648\u062a\u064a: \u0642\u0644 \u0627\u0633\u0645 \u0642\u0646\u0627\u0629 \u0623\u0648 \u0641\u064a\u0644\u0645 \u0623\u0648 \u0645\u0633\u0644\u0633\u0644" : "Voice search: say a channel, movie or series"}};
                // The bound 6 is fixed and matches the six entries above. Adding a shortcut means
                // raising it too, or the extra entry is silently skipped.
                for (int i = 0; i < 6; i++) {
                    String[] shortcut = shortcuts[i];
                    ViewGroup row = UiStyles.createHorizontalLayout(activity2);
                    TextView keyLabel = UiStyles.createText(activity2, shortcut[0], 12.0f, UiStyles.weightSemiBold, UiStyles.colorLight);
                    // 17 is Gravity.CENTER, which centres the key text inside its bordered box.
                    keyLabel.setGravity(17);
                    keyLabel.setBackground(UiStyles.createBorderedDrawable(activity2, UiStyles.colorIconMuted, 5.0f, 1.0f, UiStyles.colorDivider));
                    UiStyles.setPaddingDp(keyLabel, 8.0f, 4.0f, 8.0f, 4.0f);
                    // Gives the key column a fixed 96 dp width with wrap-content height (-2), so
                    // descriptions line up across rows.
                    LinearLayout.LayoutParams keyParams = UiStyles.createLayoutParams(activity2, 96.0f, -2.0f);
                    UiStyles.applyMargins(activity2, keyParams, 0.0f, 0.0f, 14.0f, 0.0f);
                    row.addView(keyLabel, keyParams);
                    // A width of 0 with weight 1 lets the description take whatever space the key
                    // column leaves.
                    row.addView(UiStyles.createText(activity2, shortcut[1], 13.5f, UiStyles.weightRegular, UiStyles.colorWarning), new LinearLayout.LayoutParams(0, -2, 1.0f));
                    LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
                    // The 14 dp top margin spaces each row from the one above, including the first
                    // row from the title.
                    UiStyles.applyMargins(activity2, rowParams, 0.0f, 14.0f, 0.0f, 0.0f);
                    panel.addView(row, rowParams);
                }
                // The Close button gets its own handler built with the value 1. ActionClick is a
                // separate class from this one, so 1 here is not this switch's voice-search case.
                View closeButton = activity2.createSecondaryButton(AppLocale.isArabic ? "\u0625\u063a\u0644\u0627\u0642" : "Close", new ActionClick(activity2, 1));
                LinearLayout buttonRow = UiStyles.createHorizontalLayout(activity2);
                // Gravity.END follows layout direction, so Close sits on the left in right-to-left
                // layouts.
                buttonRow.setGravity(Gravity.END);
                buttonRow.addView(closeButton);
                LinearLayout.LayoutParams buttonRowParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity2, buttonRowParams, 0.0f, 18.0f, 0.0f, 0.0f);
                panel.addView(buttonRow, buttonRowParams);
                // The finished panel goes to showSheet with 520 and a null third argument.
                activity2.showSheet(panel, 520.0f, null);
                // Focus moves to Close only after showSheet has been called with the panel.
                closeButton.requestFocus();
                break;
            case 3:
                activity.showHelpMenu();
                break;
            case 4:
                activity.showPlaylistEditor(null);
                break;
            case 5:
                activity.hideResidentCard();
                break;
            default:
                // The prompt title follows the same locale choice as the shortcut labels.
                String title = AppLocale.isArabic ? "\u0627\u0644\u062e\u0631\u0648\u062c \u0645\u0646 \u0648\u0636\u0639 \u0627\u0644\u0623\u0637\u0641\u0627\u0644" : "Exit Kids mode";
                KidsModeExitTask onUnlock = new KidsModeExitTask(activity);
                // The false argument and the unlock task are passed to PinPadView unchanged.
                // onUnlock keeps the activity so it can act on it once the PIN is accepted.
                PinPadView pinPadView = new PinPadView(activity, false, title, onUnlock);
                // Constructing the PinPadView shows nothing; buildView must be called for the pad
                // to appear.
                pinPadView.buildView();
                break;
        }
    }
}
