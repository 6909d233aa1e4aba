package unnamed;

/**
 * A playback failure (media3 PlaybackException): a type (0 source, 1 renderer, 2 unexpected,
 * 3 remote), an error code (1000 unspecified, 1003 timeout, 2000-2008 I/O, 3000s parsing, 4000s
 * decoding) and the cause.
 */
public class PlayerMessageRequest extends Exception {
    public final int type;
    public final int errorCode;
    public final long timestampMs;

    public PlayerMessageRequest(int type, Throwable cause, int errorCode) {
        super(describe(type, errorCode), cause);
        this.type = type;
        this.errorCode = errorCode;
        this.timestampMs = android.os.SystemClock.elapsedRealtime();
    }

    private static String describe(int type, int errorCode) {
        String kind = type == 0 ? "Source error" : type == 1 ? "Renderer error" : type == 3 ? "Remote error" : "Unexpected runtime error";
        return kind + " (" + errorCode + ")";
    }
}
