/*
 * Runs one of nine click behaviours, chosen by an integer action code, against a payload object
 * given at construction. The behaviours are a login hint toast, a clear-list confirmation sheet, a
 * content detail overflow menu, a channel reload in the pane picker, and several player-control
 * actions: track resets, menu navigation, overflow animation and speech search. Each branch casts
 * the payload to its own type, so whoever creates the listener must pair each code with the
 * matching object. A mismatch throws ClassCastException only when the view is clicked, not when
 * the listener is built.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.multiview.PanePickerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 through 8 have their own cases, and any other value,
     * negative ones included, falls through to the speech search branch.
     */
    public final int action;
    /**
     * Untyped target of the action. Every branch casts and dereferences it, so a null payload
     * throws on click rather than doing nothing.
     */
    public final Object payload;

    public ActionClickListener3(int i, Object obj) {
        this.action = i;
        this.payload = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            // LocaleFlags.arabic is read at click time, so the toast language follows the current
            // flag, not the flag at construction.
            case 0:
                ((PinPadView) this.payload).activity.showToast(LocaleFlags.arabic ? "يتصل Infinite Stream ببيانات Xtream" : "Infinite Stream connects with Xtream credentials");
                return;
            case 1:
                FavoritesSection favoritesSection = (FavoritesSection) this.payload;
                WorkspaceActivity workspace = favoritesSection.workspace;
                WorkspaceActivity context = favoritesSection.activity;
                LinearLayout createVerticalLayout = UiStyles.createVerticalLayout(context);
                createVerticalLayout.setBackground(UiStyles.createRoundedDrawable(context, -15592682, 28.0f));
                UiStyles.setPaddingDp(createVerticalLayout, 24.0f, 24.0f, 24.0f, 18.0f);
                // A mode of 1 gives the favorites title. Any other mode value gets the recently
                // viewed title, so the sheet never lacks a heading.
                createVerticalLayout.addView(UiStyles.createText(context, favoritesSection.mode == 1 ? LocaleFlags.arabic ? "مسح المفضلة؟" : "Clear favorites?" : LocaleFlags.arabic ? "مسح «شوهد مؤخرًا»؟" : "Clear recently viewed?", 20.0f, UiStyles.weightSemiBold, UiStyles.colorError));
                TextView createText = UiStyles.createText(context, LocaleFlags.arabic ? "سيُحذف كل ما في هذه القائمة." : "This removes every item from this list.", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                LinearLayout.LayoutParams createMatchWrapParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(context, createMatchWrapParams, 0.0f, 12.0f, 0.0f, 0.0f);
                createVerticalLayout.addView(createText, createMatchWrapParams);
                LinearLayout createHorizontalLayout = UiStyles.createHorizontalLayout(context);
                // The buttons sit at the trailing edge in both LTR and RTL layouts.
                createHorizontalLayout.setGravity(Gravity.END);
                // Cancel goes to ActionClick code 0 on the workspace, while Clear runs
                // DispatchRunnable2 code 8 with the section. The list is cleared only through the
                // primary button.
                View createSecondaryButton = workspace.createSecondaryButton(LocaleFlags.arabic ? "إلغاء" : "Cancel", new ActionClick(workspace, 0));
                LinearLayout.LayoutParams createWrapParams = UiStyles.createWrapParams();
                // This margin is the only spacing between Cancel and Clear inside the
                // trailing-aligned row.
                UiStyles.applyMargins(context, createWrapParams, 0.0f, 0.0f, 8.0f, 0.0f);
                createHorizontalLayout.addView(createSecondaryButton, createWrapParams);
                View createPrimaryButton = workspace.createPrimaryButton(LocaleFlags.arabic ? "مسح" : "Clear", new DispatchRunnable2(8, favoritesSection));
                createHorizontalLayout.addView(createPrimaryButton);
                LinearLayout.LayoutParams createMatchWrapParams2 = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(context, createMatchWrapParams2, 0.0f, 22.0f, 0.0f, 0.0f);
                createVerticalLayout.addView(createHorizontalLayout, createMatchWrapParams2);
                workspace.showSheet(createVerticalLayout, 440.0f, null);
                // Focus is requested after showSheet, so the sheet opens with Cancel focused and a
                // first select press dismisses instead of clearing.
                createSecondaryButton.requestFocus();
                return;
            case 2:
                ContentDetailPage contentDetailPage = (ContentDetailPage) this.payload;
                ContentItem contentItem = contentDetailPage.item;
                WorkspaceActivity workspace2 = contentDetailPage.workspace;
                LinearLayout createMenuContainer = workspace2.createMenuContainer();
                // The external player row is added only when isInstalled reports true; otherwise
                // the menu starts with the favorites or recently viewed row.
                if (workspace2.externalPlayer.isInstalled()) {
                    contentDetailPage.workspace.addChoiceRow(createMenuContainer, LocaleFlags.arabic ? "فتح في مشغّل خارجي" : "Open in external player", "open_in_new", false, new WorkspaceActionRunnable(contentDetailPage, 0));
                }
                // Locked items get no favorites row. For others the label comes from containsId on
                // the item's type and id, so an item already in favorites shows "Remove from
                // favorites".
                if (!AccessPolicy.isLocked(workspace2, contentItem)) {
                    workspace2.addChoiceRow(createMenuContainer, workspace2.favorites.containsId(contentItem.type, contentItem.id) ? LocaleFlags.arabic ? "إزالة من المفضلة" : "Remove from favorites" : LocaleFlags.arabic ? "إضافة إلى المفضلة" : "Add to favorites", "favorite_border", false, new WorkspaceActionRunnable(contentDetailPage, 2));
                }
                // This row is added unconditionally, so the menu always has at least one entry.
                contentDetailPage.workspace.addChoiceRow(createMenuContainer, LocaleFlags.arabic ? "إزالة من «شوهد مؤخرًا»" : "Remove from recently viewed", "history", false, new WorkspaceActionRunnable(contentDetailPage, 1));
                // The menu is anchored to the clicked view, which is why onClick's view argument
                // is passed through here.
                workspace2.showAnchoredMenu(view, createMenuContainer);
                return;
            case 3:
                PanePickerActivity panePickerActivity = (PanePickerActivity) this.payload;
                int i = PanePickerActivity.DEFAULT_INDEX;
                panePickerActivity.loadChannels();
                return;
            case 4:
                ControlsView controlsView = (ControlsView) this.payload;
                // The new state is the inverse of the current expanded flag, so repeated clicks
                // alternate between expanded and collapsed.
                controlsView.setExpanded(!controlsView.expanded);
                return;
            case 5:
                ControlsView controlsView2 = ((TrackMenuItem) this.payload).controls;
                MediaPlayerControl mediaPlayerControl = controlsView2.player;
                // If there is no player or the renderer check fails, the click does nothing and
                // the dialog stays open.
                if (mediaPlayerControl != null && mediaPlayerControl.isRendererEnabled(29)) {
                    // New parameters are built from the current ones by clearing overrides for
                    // type 1 and re-enabling that type, which returns it to automatic selection.
                    controlsView2.player.prepareSource(controlsView2.player.getTrackParameters().buildUpon().clearSelectionOverridesForType(1).setTrackTypeDisabled(1, false).build());
                    // Slot 1 of the label array is set to the automatic-selection string so the
                    // menu text matches the reset.
                    controlsView2.trackLabels.names[1] = controlsView2.getResources().getString(R.string.exo_track_selection_auto);
                    controlsView2.dialog.dismiss();
                    return;
                }
                return;
            case 6:
                MenuItemHolder menuItemHolder = (MenuItemHolder) this.payload;
                ControlsView controlsView3 = menuItemHolder.controls;
                int choice = menuItemHolder.choice();
                View anchorView = controlsView3.anchorView;
                // Choice 0 opens the speed menu and choice 1 opens the track menu, both at the
                // stored anchor view. Any other choice closes the dialog.
                if (choice == 0) {
                    SpeedMenuItem speedMenuItem = controlsView3.speedMenu;
                    controlsView3.showMenu(speedMenuItem, anchorView);
                    return;
                } else if (choice == 1) {
                    TrackMenuItem trackMenuItem = controlsView3.trackMenu;
                    controlsView3.showMenu(trackMenuItem, anchorView);
                    return;
                } else {
                    controlsView3.dialog.dismiss();
                    return;
                }
            case 7:
                ControlsView controlsView4 = ((TrackMenuItem) this.payload).controls;
                MediaPlayerControl mediaPlayerControl2 = controlsView4.player;
                // Uses the same guard as case 5. It chains clearing type 3 overrides, disabling
                // all track types, forcing the lowest bitrate and clearing all overrides, then
                // dismisses the dialog.
                if (mediaPlayerControl2 != null && mediaPlayerControl2.isRendererEnabled(29)) {
                    controlsView4.player.prepareSource(controlsView4.player.getTrackParameters().buildUpon().clearSelectionOverridesForType(3).setDisabledAllTrackTypes().setForceLowestBitrate().clearSelectionOverrides().build());
                    controlsView4.dialog.dismiss();
                    return;
                }
                return;
            case 8:
                ControlsAnimator controlsAnimator = (ControlsAnimator) this.payload;
                // The hide timer is rescheduled before the id check, so any click restarts it,
                // even one whose id matches neither overflow button.
                controlsAnimator.scheduleHide();
                if (view.getId() == R.id.exo_overflow_show) {
                    controlsAnimator.fadeInAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    controlsAnimator.fadeOutAnimator.start();
                    return;
                } else {
                    return;
                }
            default:
                ((SpeechSearchController) this.payload).startListening();
                return;
        }
    }
}
