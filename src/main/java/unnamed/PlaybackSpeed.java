package unnamed;

import android.os.SystemClock;

/** The engine's clock (media3 Clock): DEFAULT reads the system clock. */
public class PlaybackSpeed {
    public static final PlaybackSpeed DEFAULT = new PlaybackSpeed();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
