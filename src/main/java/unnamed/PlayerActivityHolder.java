/*
 * Holds one PlayerActivity behind the ActivityHolder interface, fixed at construction.
 */
package unnamed;

import com.solmedor.player.PlayerActivity;

public final class PlayerActivityHolder implements ActivityHolder {
    public final PlayerActivity activity;

    public PlayerActivityHolder(PlayerActivity activity) {
        this.activity = activity;
    }
}
