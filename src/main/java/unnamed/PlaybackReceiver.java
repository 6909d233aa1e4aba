package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Pauses the player when audio is about to become noisy, e.g. headphones unplugged (media3
 * AudioBecomingNoisyManager's receiver); the pause runs on the player's handler while the
 * manager (config) is enabled.
 */
public final class PlaybackReceiver extends BroadcastReceiver {
    public final ReceiverHolder config;
    public final PlayerEventRelay owner;
    public final Handler handler;

    public PlaybackReceiver(ReceiverHolder config, PlayerEventRelay owner, Handler handler) {
        this.config = config;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            handler.post(new DispatchRunnable2(2, this));
        }
    }
}
