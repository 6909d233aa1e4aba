/*
 * When the cast device dialog is dismissed, it removes the activity's route callback from its
 * route registry. It also clears the activity's dialog reference.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solmedor.player.PlayerActivity;

/** The "Cast to TV" list closed: stop listening for devices. */
public final class CastDialogDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;
    public final AlertDialog dialog;

    public CastDialogDismissListener(PlayerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        PlayerActivity a = activity;
        // routeRegistry may be null, and then there is no callback to remove.
        if (a.routeRegistry != null) {
            a.routeRegistry.removeCallback(a.routeCallback);
        }
        // This is an identity check. If a different dialog has since been stored in castDialog,
        // that reference is left in place.
        if (a.castDialog == dialog) {
            a.castDialog = null;
        }
    }
}
