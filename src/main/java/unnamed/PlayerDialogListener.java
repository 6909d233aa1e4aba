package unnamed;

import android.content.DialogInterface;

import com.solmedor.player.PlayerActivity;

/** Kind 1: a cast device picked in the player's "Cast to TV" list; a cast session starts on it. */
public final class PlayerDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerDialogListener(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayerActivity a = activity;
        String name = which >= 0 && which < a.routeNames.size() ? a.routeNames.get(which) : "";
        a.debugLog("build9 route picked " + name);
        a.castHelper.sessionManager.startSession(a.routeRegistry, a.streamUrl, a.currentItem.title);
        dialog.dismiss();
    }
}
