package unnamed;

/** Passes renderer and system events to the player they belong to (media3 ExoPlayerImpl.ComponentListener). */
public final class PlayerEventRelay implements RendererEventSink {
    public final PlayerCore player;

    public PlayerEventRelay(PlayerCore player) {
        this.player = player;
    }
}
