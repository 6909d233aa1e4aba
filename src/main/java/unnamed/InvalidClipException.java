package unnamed;

/**
 * A clip that cannot be made (media3 ClippingMediaSource.IllegalClippingException): 0 more than
 * one window, 1 a start in a window that cannot be clipped there, 2 an end before the start.
 */
public final class InvalidClipException extends Exception {
    public final int reason;

    public InvalidClipException(int reason) {
        this(reason, -9223372036854775807L, -9223372036854775807L);
    }

    public InvalidClipException(int reason, long startUs, long endUs) {
        super(reason == 0 ? "invalid period count" : reason == 1 ? "not seekable to start"
                : "start exceeds end. Start time: " + startUs + ", End time: " + endUs);
        this.reason = reason;
    }
}
