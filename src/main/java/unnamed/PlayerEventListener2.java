package unnamed;

import android.app.Dialog;

import com.solmedor.player.PlayerActivity;

public final class PlayerEventListener2 extends ListChangeListener {

    public final PlayerActivity activity;

    public PlayerEventListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildAdded(ListContainer task, ListItem3 template) {
        int marker = PlayerActivity.initialMarker;
        // Additions, moves and changes all cause a full refresh of the activity state.
        this.activity.refreshState();
    }

    @Override
    public final void onChildMoved(ListContainer task, ListItem3 template) {
        int marker = PlayerActivity.initialMarker;
        this.activity.refreshState();
    }

    @Override
    public final void onChildChanged(ListContainer task, ListItem3 template) {
        int marker = PlayerActivity.initialMarker;
        this.activity.refreshState();
    }

    @Override
    public final void onChildReplaced(ListContainer task, ListItem3 oldTemplate, int index, ListItem3 newTemplate) {
        Dialog dialog = this.activity.castDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
