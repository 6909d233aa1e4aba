package unnamed;

/**
 * How to seek in a stream (media3 SeekMap and Seeker, under their obfuscated names). The defaults
 * describe a stream that can only be read from its start, of unknown length.
 */
public interface SeekMap {
    /** The byte position where the media data ends, or -1. */
    default long a() {
        return -1L;
    }

    /** Whether seek points need the exact position rather than an estimate. */
    default boolean b() {
        return false;
    }

    /** Whether seeking is possible. */
    default boolean c() {
        return false;
    }

    /** The time at a byte position. */
    default long d(long position) {
        return 0L;
    }

    /** The seek points for a time. */
    default SeekPoints e(long timeUs) {
        return new SeekPoints(SeekPoint.START, SeekPoint.START);
    }

    /** The average bitrate, or -2147483647 if unknown. */
    default int f() {
        return -2147483647;
    }

    /** The duration in microseconds, or -9223372036854775807 if unknown. */
    default long g() {
        return -9223372036854775807L;
    }
}
