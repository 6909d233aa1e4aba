package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The playback side of a player (media3 ExoPlayerImplInternal): the thread messages run on, the
 * handler that queues them, and the analytics dispatcher.
 */
public final class PlayerHost {
    public final Looper looper;
    public final ThreadHandler messageHandler;
    public final UiDispatcher dispatcher;
    public boolean released;

    public PlayerHost(Looper looper, UiDispatcher dispatcher) {
        this.looper = looper;
        this.messageHandler = new ThreadHandler(new Handler(looper));
        this.dispatcher = dispatcher;
    }
}
