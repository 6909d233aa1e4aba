package unnamed;

import android.os.SystemClock;

/** Time helpers under their short names. */
public final class ba1 {
    private ba1() {}

    /** Microseconds to milliseconds; the unset time stays unset. */
    public static long a0(long timeUs) {
        return MediaUtil.usToMs(timeUs);
    }

    /** Now on the wall clock, from elapsed realtime and its offset to the wall clock (unset: the system clock). */
    public static long y(long elapsedRealtimeEpochOffsetMs) {
        return elapsedRealtimeEpochOffsetMs == -9223372036854775807L ? System.currentTimeMillis()
                : SystemClock.elapsedRealtime() + elapsedRealtimeEpochOffsetMs;
    }
}
