package unnamed;

import com.solmedor.player.PlayerActivity;

public final class PlayerScaleState {
    public float scale = -1.0F;

    public final PlayerActivity activity;

    public PlayerScaleState(PlayerActivity a) {
        this.activity = a;
	}
}
