package unnamed;

public final class AudioDelayUtil {
    private AudioDelayUtil() {
    }

    /** Text to milliseconds, kept within -2000..2000; unreadable text is 0. */
    public static int parseDelayMs(String text) {
        try {
            return Math.max(-2000, Math.min(2000, Integer.parseInt(text.trim())));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
