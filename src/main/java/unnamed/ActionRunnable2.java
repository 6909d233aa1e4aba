package unnamed;

import com.solmedor.player.PlayerActivity;

/** A runnable for two jobs, chosen by kind: 0 hands an audio focus change on, 4 gives up a refused stream. */
public final class ActionRunnable2 implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public ActionRunnable2(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AudioFocusForwarder) target).listener.onAudioFocusChange(value);
                break;
            default:
                // "Keep recording": the stream stays refused, so playback of it fails.
                ((PlayerActivity) target).onPlaybackFailure(value);
                break;
        }
    }
}
