/*
 * Updates the activation form after an enrolment attempt, and it touches views, so it must run on
 * the main thread. It clears holder.busy first in both cases. It assumes the holder's activity is
 * a WorkspaceActivity.
 */
package unnamed;

import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

/** The activation form after an enrolment attempt: 1 = enrolled (the sheet closes), 2 = the service couldn't be reached. */
public final class EnrollUiTask implements Runnable {
    public final ReceiverHolder holder;
    public final int kind;

    public EnrollUiTask(ReceiverHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.busy = false;
        WorkspaceActivity activity = (WorkspaceActivity) holder.activity;
        if (kind == 1) {
            activity.popOverlay();
            activity.showToast(LocaleFlags.arabic ? "تم تفعيل الجهاز." : "This device is activated.");
            return;
        }
        // Any kind other than 1 shows the failure text in the warm stroke colour. The text is in
        // Arabic when LocaleFlags.arabic is set and in English otherwise.
        TextView status = (TextView) holder.statusView;
        status.setText(LocaleFlags.arabic ? "تعذر الوصول إلى خدمة التفعيل." : "Couldn't reach the activation service. Check the connection and try again.");
        status.setTextColor(UiStyles.colorStrokeWarm);
    }
}
