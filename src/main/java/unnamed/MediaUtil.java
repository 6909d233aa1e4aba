/*
 * Collects stateless helpers and some device strings that are read once, at class load. The only
 * mutable state is a lazily created AudioManager, shared under the class lock. The time
 * conversions pass the unset marker and Long.MIN_VALUE through untouched. The two binary searches
 * differ in which side of equal elements they land on. decompressPayload inflates one byte array
 * into another and resets the inflater on every path.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Static helpers of the media pipeline (time units, searches, clamps, handlers, bundle keys). */
public final class MediaUtil {
    public static final String TAG = "MediaUtil";
    public static final String INFO = Build.MANUFACTURER + " " + Build.MODEL;
    public static final String DEVICE_INFO = Build.DEVICE;
    public static final String DEFAULT_COUNTRY = Locale.getDefault().getCountry();
    public static final String deviceLabel = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
    private static AudioManager audioManager;

    private MediaUtil() {}

    /**
     * Writes i in base 36, digits first and then lowercase letters: 35 gives "z" and 36 gives
     * "10".
     */
    public static String register(int i) { return Integer.toString(i, 36); }

    public static String ofInt(int i) { return Integer.toString(i, 36); }

    public static String describe(int i) { return Integer.toString(i, 36); }

    /**
     * Rounds up for positive operands: 7 and 2 give (7 + 1) / 2 = 4. A zero denominator throws
     * ArithmeticException, and a sum above Integer.MAX_VALUE wraps.
     */
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /**
     * Assumes min <= max; when min is above max, the result is always min.
     */
    public static int clamp(int value, int min, int max) { return Math.max(min, Math.min(value, max)); }

    public static long clamp(long value, long min, long max) { return Math.max(min, Math.min(value, max)); }

    public static long constrainValue(long value, long min, long max) { return clamp(value, min, max); }

    public static long msToUs(long timeMs) {
        // Multiplying would turn the markers into unrelated values, so they pass through
        // unchanged; 1500 ms becomes 1,500,000 us.
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        // Division truncates toward zero: 1999 us becomes 1 ms, and -1999 us becomes -1 ms.
        return timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    /** Now on the wall clock, from elapsed realtime and its offset to the wall clock (unset: the system clock). */
    public static long getNowUnixTimeMs(long elapsedRealtimeEpochOffsetMs) {
        return elapsedRealtimeEpochOffsetMs == -9223372036854775807L ? System.currentTimeMillis()
                : android.os.SystemClock.elapsedRealtime() + elapsedRealtimeEpochOffsetMs;
    }

    /** Playout duration at the given speed turned into media duration. */
    public static long scale(long playoutDurationUs, float speed) {
        // Speed 1.0 returns the input exactly, with no rounding through double; 2,000,000 us at
        // speed 1.5 gives 3,000,000.
        return speed == 1.0f ? playoutDurationUs : Math.round(playoutDurationUs * (double) speed);
    }

    public static long addWithOverflowDefault(long x, long y) {
        long result = x + y;
        // An overflow shows as a result whose sign differs from both operands. Overflow in either
        // direction returns Long.MAX_VALUE.
        return ((x ^ result) & (y ^ result)) < 0 ? Long.MAX_VALUE : result;
    }

    /** Index of the first element above value (or at it when inclusive); may be the length. */
    public static int searchIndex(long[] array, long value, boolean inclusive) {
        int lo = 0, hi = array.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            // The array must be sorted ascending. For {10, 20, 20, 30} and 20, inclusive gives 1
            // (the first 20) and exclusive gives 3 (past the 20s).
            if (array[mid] < value || (!inclusive && array[mid] == value)) lo = mid + 1; else hi = mid;
        }
        return lo;
    }

    /** Index of the last element below value (or at it when inclusive), at least 0. */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int lo = 0, hi = array.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            // For {10, 20, 20, 30} and 20, inclusive gives 2 and exclusive gives 0. A value below
            // every element gives 0 too, and so does an empty array.
            if (array[mid] < value || (inclusive && array[mid] == value)) lo = mid + 1; else hi = mid;
        }
        return Math.max(0, lo - 1);
    }

    public static String getAtomTypeString(int type) {
        // Unpacks four bytes, most significant first, into four chars: the bytes 0x41 0x42 0x43
        // 0x44 give "ABCD".
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }

    public static String normalizeLanguageCode(String language) {
        if (language == null) return null;
        String tag = language.replace('_', '-');
        // If replacing underscores leaves an empty tag or "und", the original string is parsed
        // instead; "en_US" becomes "en-us" after lowercasing.
        if (tag.isEmpty() || tag.equals("und")) tag = language;
        return Locale.forLanguageTag(tag).toLanguageTag().toLowerCase(Locale.ROOT);
    }

    public static synchronized AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            // The application context is used, so the cached manager does not keep the context
            // that was passed in.
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        // A thread without a looper gets a handler on the main thread instead.
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /** Inflates the zlib bytes left in input into output; false when they don't inflate. */
    public static boolean decompressPayload(ParsableByteArray input, ParsableByteArray output, Inflater inflater) {
        // Empty input returns false and leaves output untouched.
        if (input.bytesLeft() <= 0) return false;
        // The buffer starts at twice the input size, with at least 64 bytes, so 100 input bytes
        // give 200 bytes.
        byte[] out = new byte[Math.max(input.bytesLeft() * 2, 64)];
        inflater.setInput(input.data, input.position, input.bytesLeft());
        int total = 0;
        try {
            while (true) {
                total += inflater.inflate(out, total, out.length - total);
                if (inflater.finished()) {
                    output.reset(out, total);
                    return true;
                }
                // Without this exit the loop would spin forever once the input ran out before the
                // stream finished.
                if (inflater.needsDictionary() || inflater.needsInput()) return false;
                // The buffer doubles only when it is full, so inflate always has space to write
                // into.
                if (total == out.length) out = java.util.Arrays.copyOf(out, out.length * 2);
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            // Resetting in finally leaves the inflater ready for the next call after success,
            // false or an exception.
            inflater.reset();
        }
    }
}
