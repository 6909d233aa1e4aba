package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Small shared helpers: the audio delay choices, a compare-and-set step and an HTTP status lookup. */
public final class AtomicUtil {
    /** The audio delay offered in the settings, in milliseconds with a sign. */
    public static final String[] DELAY_OPTIONS = {"-300", "-200", "-100", "0", "+100", "+200", "+300"};

    public static int parseDelay(String choice) {
        try {
            return Integer.parseInt(choice.replace("ms", "").replace("+", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean compareAndSet(AtomicReferenceFieldUpdater updater, Object holder, Object expect, Object update) {
        return updater.compareAndSet(holder, expect, update);
    }

    /** The HTTP status of a failed request somewhere in the error's causes, or -1. */
    public static int getHttpStatus(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            String m = t.getMessage();
            if (m != null) {
                java.util.regex.Matcher code = java.util.regex.Pattern.compile("(?:HTTP|Response code:?)\\s*(\\d{3})").matcher(m);
                if (code.find()) return Integer.parseInt(code.group(1));
            }
        }
        return -1;
    }
}
