/*
 * One Runnable that performs one of several periodic jobs on the activity's handler, chosen by
 * taskId. Job 0 reposts itself every second and job 1 every 15 seconds. Job 3 reposts only while
 * the resident card stays visible. Id 2 and any unlisted id do nothing.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ClockTickTask implements Runnable {
    public final int taskId;
    public final WorkspaceActivity activity;

    public ClockTickTask(WorkspaceActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                WorkspaceActivity activity = this.activity;
                if (activity.clockLabel != null && activity.settings != null) {
                    // The clock is refreshed every second, and the label is set only when its text
                    // changes.
                    String pattern = activity.settings.prefs.getBoolean("clock_24h", false) ? "HH:mm" : "h:mm a";
                    String format = new SimpleDateFormat(pattern, Locale.US).format(new Date());
                    if (!format.contentEquals(activity.clockLabel.getText())) {
                        activity.clockLabel.setText(format);
                    }
                }
                activity.handler.postDelayed(this, 1000);
                return;
            }
            case 1: {
                // Throws NullPointerException when DeckConfig.current is null, which ends the
                // repost chain.
                DeckConfig.current.getClass();
                this.activity.handler.postDelayed(this, 15000);
                return;
            }
            case 3: {
                WorkspaceActivity activity = this.activity;
                View view = activity.residentCard;
                if (view != null && view.getVisibility() == 0) {
                    // Polled every 100 ms; the card fades once it was released at least 900 ms ago
                    // or has been shown for 3800 ms.
                    if (activity.residentCardReleasedAt <= 0
                            || SystemClock.elapsedRealtime() - activity.residentCardReleasedAt < 900) {
                        if (SystemClock.elapsedRealtime() - activity.residentCardShownAt < 3800) {
                            activity.handler.postDelayed(this, 100);
                            return;
                        }
                    }
                    activity.fadeResidentCard();
                    return;
                }
                return;
            }
            case 2: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
