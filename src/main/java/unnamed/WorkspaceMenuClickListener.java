/*
 * Handles the actions on a sources page. kind chooses between a toast saying only one source
 * exists, opening the VOD section, and opening the playlist editor, either empty or for the
 * current account. Any other kind builds and shows a sheet asking to confirm deleting the
 * playlist. Every branch works through the page's workspace activity.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class WorkspaceMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final SourcesPage owner;

    public WorkspaceMenuClickListener(SourcesPage owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SourcesPage owner = this.owner;
        switch (kind) {
            case 0:
                // The toast text is chosen by AppLocale.arabic.
                owner.workspace.showToast(AppLocale.arabic
                        ? "\u0647\u0646\u0627\u0643 \u0645\u0635\u062f\u0631 \u0648\u0627\u062d\u062f \u0641\u0642\u0637"
                        : "Only one source is configured");
                return;
            case 1:
                owner.workspace.showSection(PageType.VOD);
                return;
            case 2:
                // Passing null instead of activity.account is the only difference from kind 3.
                owner.workspace.showPlaylistEditor(null);
                return;
            case 3:
                {
                    WorkspaceActivity activity = owner.workspace;
                    activity.showPlaylistEditor(activity.account);
                    return;
                }
            default:
                {
                    // Confirmation dialog for removing the current playlist
                    WorkspaceActivity activity = owner.workspace;
                    // The sheet's views are built with owner.activity as their context, while the
                    // title, the buttons and showSheet come from owner.workspace.
                    WorkspaceActivity context = owner.activity;
                    LinearLayout dialog = UiStyles.createVerticalLayout(context);
                    dialog.setBackground(UiStyles.createRoundedDrawable(context, -15592682, 28.0F));
                    UiStyles.setPaddingDp(dialog, 24.0F, 24.0F, 24.0F, 18.0F);
                    dialog.addView(UiStyles.createText(context,
                            AppLocale.arabic ? "\u062d\u0630\u0641 \u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643\u061f"
                            : "Delete playlist?", 20.0F, UiStyles.weightBold, UiStyles.colorLight));
                    // The playlist title is quoted inside the message, and the message language
                    // follows LocaleFlags.arabic, not the AppLocale.arabic flag used for the
                    // heading.
                    String message = "\"" + activity.playlistTitle()
                            + "\" will be removed from Infinite Stream and you will be signed out. Favorites and watch history stay on this device.";
                    String arabicMessage = "\u0633\u064a\u064f\u062d\u0630\u0641 \u00ab" + activity.playlistTitle()
                            + "";
                    TextView messageView = UiStyles.createText(context, LocaleFlags.arabic ? arabicMessage : message, 13.5F, UiStyles.weightRegular, UiStyles.colorWarning);
                    UiStyles.setLineSpacingDp(messageView, 20.0F);
                    LinearLayout.LayoutParams messageParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(context, messageParams, 0.0F, 12.0F, 0.0F, 0.0F);
                    dialog.addView(messageView, messageParams);
                    LinearLayout buttons = UiStyles.createHorizontalLayout(context);
                    // The buttons sit at the end of the row, and Cancel gets an 8 margin that
                    // separates it from Delete.
                    buttons.setGravity(Gravity.END);
                    // Cancel sends ActionClick kind 0 to the activity, while Delete sends
                    // SourceCardAction kind 1 to the page.
                    View cancelButton = activity.createSecondaryButton(LocaleFlags.arabic ? "" : "Cancel", new ActionClick(activity, 0));
                    LinearLayout.LayoutParams cancelParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(context, cancelParams, 0.0F, 0.0F, 8.0F, 0.0F);
                    buttons.addView(cancelButton, cancelParams);
                    buttons.addView(activity.createPrimaryButton(LocaleFlags.arabic ? "" : "Delete", new SourceCardAction(owner, 1)));
                    LinearLayout.LayoutParams buttonsParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(context, buttonsParams, 0.0F, 22.0F, 0.0F, 0.0F);
                    dialog.addView(buttons, buttonsParams);
                    activity.showSheet(dialog, 440.0F, null);
                    // Focus is requested only after showSheet has placed Cancel on screen;
                    // starting on Cancel means a first select press does not delete the playlist.
                    cancelButton.requestFocus();
                    return;
                }
        }
    }
}
