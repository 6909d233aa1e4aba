package unnamed;

import android.os.SystemClock;

import com.solmedor.player.PlayerActivity;

/**
 * The full-screen player's listener on its engine: states and errors go to the activity; a pause
 * of five minutes or more re-resolves the stream on resume (MainThreadDispatcher case 4).
 */
public final class PlayerEventListener implements PlayerListener {
    public final PlayerActivity activity;
    public long pausedAt;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        activity.onPlayerState(state);
    }

    @Override
    public void onPlayerError(PlayerMessageRequest error) {
        activity.onPlayerError(error);
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        ManagementController.setPlaying(playing);
        long now = SystemClock.elapsedRealtime();
        if (!playing) {
            if (activity.player != null && activity.player.getPlaybackState() == 3 && !activity.player.getPlayWhenReady()) {
                pausedAt = now;
            }
        } else if (pausedAt > 0) {
            if (now - pausedAt >= 300000L) {
                activity.mainHandler.post(new MainThreadDispatcher(4, this));
            }
            pausedAt = 0;
        }
    }
}
