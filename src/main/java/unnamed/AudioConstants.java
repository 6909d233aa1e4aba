package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Static helpers of the audio and timestamp code: bundle keys, scaling, posting. */
public final class AudioConstants {
    public static final String TAG = "AudioConstants";

    private AudioConstants() {}

    public static String keyOf(int i) { return Integer.toString(i, 36); }

    public static String normalizeKey(String language) { return MediaUtil.normalizeLanguageCode(language); }

    /** value * multiplier / divisor without overflow, rounded as asked. */
    public static long scaleTimestamp(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(multiplier))
                .divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValue();
    }

    /** Runs the task at once on the handler's thread, else posts it. */
    public static boolean post(Handler handler, Runnable runnable) {
        Looper looper = handler.getLooper();
        if (!looper.getThread().isAlive()) return false;
        if (looper == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}
