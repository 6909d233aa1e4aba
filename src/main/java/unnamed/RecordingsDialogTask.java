package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

/**
 * Runnable that branches on mode: 0 pops two overlays and opens the vault, and any other value
 * builds and shows the scheduled-recordings sheet.
 */
public final class RecordingsDialogTask implements Runnable {
	/**
	 * Only 0 is handled specially; every other value, negatives included, takes the default
	 * branch.
	 */
	public final int mode;
	public final ChannelGuidePage host;

	public RecordingsDialogTask(ChannelGuidePage host, int mode) {
		this.mode = mode;
		this.host = host;
	}
 
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                WorkspaceActivity activity = this.host.activity;
                // Both overlays are popped before openVault runs, so the vault opens with those
                // two layers already removed.
                activity.popOverlay();
                activity.popOverlay();
                activity.openVault();
                return;
            }
            default: {
                WorkspaceActivity activity = this.host.activity;
                // A null key decides later whether any loading happens at all.
                String channelKey = ChannelKeyResolver.resolve(activity.sourceStore.getOwnerHost());
                LinearLayout layout = UiStyles.createVerticalLayout(activity);
                layout.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 16.0F));
                UiStyles.setPaddingDp(layout, 24.0F, 22.0F, 24.0F, 18.0F);
                layout.addView(UiStyles.createText(activity, LocaleFlags.arabic ? "التسجيلات المجدولة" : "Scheduled recordings", 19.0F, UiStyles.weightSemiBold, UiStyles.colorError));
                // Kept as a local so that the later branches can replace this loading text.
                TextView statusText = UiStyles.createText(activity, LocaleFlags.arabic ? "جارٍ التحميل…" : "Loading…", 14.0F, UiStyles.weightRegular, UiStyles.colorWarning);
                LinearLayout.LayoutParams statusParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.host.activity, statusParams, 0.0F, 12.0F, 0.0F, 0.0F);
                layout.addView(statusText, statusParams);
                LinearLayout buttonRow = UiStyles.createHorizontalLayout(activity);
                buttonRow.setGravity(Gravity.END);
                // Focus is set on this button once the sheet is shown.
                View closeButton = activity.createSecondaryButton(LocaleFlags.arabic ? "إغلاق" : "Close", new ActionClick(activity, 0));
                buttonRow.addView(closeButton);
                LinearLayout.LayoutParams buttonRowParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.host.activity, buttonRowParams, 0.0F, 16.0F, 0.0F, 0.0F);
                layout.addView(buttonRow, buttonRowParams);
                // The sheet is shown before requestFocus, so the button is already attached when
                // focus is requested.
                activity.showSheet(layout, 560.0F, null);
                closeButton.requestFocus();
                // Without a key no job is started, and the status line is set at once to a fixed
                // note.
                if (channelKey == null) {
                    statusText.setText(LocaleFlags.arabic ? "التسجيلات متاحة على مصادر Infinite 4K TV." : "Recordings are available on Infinite 4K TV sources.");
                } else {
                    // Load the recordings in the background and show them in the status text
                    StreamApi api = this.host.worker;
                    Account account = activity.account;
                    ConversionInfo callback = new ConversionInfo(25, this.host, statusText, false);
                    // The job runs on the api's executor, so run returns without waiting, and no
                    // handle to the job is kept.
                    api.executor.execute(new BackgroundJob(api, channelKey, account, callback, 7));
                }
                return;
            }
        }
    }
}
