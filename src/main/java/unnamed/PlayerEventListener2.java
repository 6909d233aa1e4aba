package unnamed;

import android.app.Dialog;

import com.solmedor.player.PlayerActivity;

public final class PlayerEventListener2 extends ListChangeListener {

    public final PlayerActivity activity;

    public PlayerEventListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(ListContainer task, ListEntry template) {
        int marker = PlayerActivity.initialMarker;
        // Additions, removals and changes all cause a full refresh of the activity state.
        this.activity.refreshState();
    }

    @Override
    public final void onItemRemoved(ListContainer task, ListEntry template) {
        int marker = PlayerActivity.initialMarker;
        this.activity.refreshState();
    }

    @Override
    public final void onItemChanged(ListContainer task, ListEntry template) {
        int marker = PlayerActivity.initialMarker;
        this.activity.refreshState();
    }

    @Override
    public final void onItemReplacedIn(ListContainer task, ListEntry oldTemplate, int index, ListEntry newTemplate) {
        Dialog dialog = this.activity.castDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
