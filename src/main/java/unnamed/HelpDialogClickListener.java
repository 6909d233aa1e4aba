/*
 * Dialog click handler that sends a "Workspace help" report for the option the user picked. The
 * report carries the series id, the account, a generated token and the device's manufacturer and
 * model, and an EntryTransformer wrapping the activity is passed as the last argument.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class HelpDialogClickListener implements DialogInterface.OnClickListener {
    public final WorkspaceActivity activity;
    public final String seriesId;
    public final Account credentials;
    public final String[] op;

    public HelpDialogClickListener(WorkspaceActivity activity, String seriesId, Account credentials, String[] op) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.credentials = credentials;
        this.op = op;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = WorkspaceActivity.highlightState;
        // which indexes op directly, so op must hold one entry for each dialog item.
        String opType = this.op[which];
        StreamApi api = new StreamApi(4);
        String token = AppLogger2.generateToken(6000);
        String device = Build.MANUFACTURER + " " + Build.MODEL;
        EntryTransformer transformer = new EntryTransformer(27, this.activity);
        api.sendReport(this.seriesId, this.credentials, "app", -1, "Workspace help", "", opType, token, device, transformer);
    }
}
