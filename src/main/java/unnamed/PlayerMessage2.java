package unnamed;

/** The player made no progress for timeoutMs (stuck type 2: position, 4: playback state). */
public final class PlayerMessage2 extends IllegalStateException {
    public final int stuckType;
    public final int timeoutMs;

    public PlayerMessage2(int stuckType, int timeoutMs) {
        super("Player stuck (type " + stuckType + ") for " + timeoutMs + " ms");
        this.stuckType = stuckType;
        this.timeoutMs = timeoutMs;
    }
}
