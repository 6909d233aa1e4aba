package unnamed;

/** A problem the player's audio output reported, kept in PlayerCore.notices. */
public final class PlayerNotice {
    public final int code;
    public final Exception cause;

    public PlayerNotice(int code, Exception cause) {
        this.code = code;
        this.cause = cause;
    }
}
