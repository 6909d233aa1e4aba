package unnamed;

/** A player event as the obfuscated listener callback (onPlayerEventC) receives it. */
public final class PlayerEvent {
    public final int type;

    public PlayerEvent(int type) {
        this.type = type;
    }
}
