package unnamed;

import java.util.List;

/** Shared string, list and index helpers. */
public final class StringUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] emptyPrefix = EMPTY_BYTES;

    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * The service base of a source: its scheme, host and port without a trailing slash, or null
     * when there is no source.
     */
    public static String accountKey(String host) {
        if (!hasText(host)) return null;
        String h = host.trim();
        if (!h.contains("://")) h = "http://" + h;
        int path = h.indexOf('/', h.indexOf("://") + 3);
        return path < 0 ? h : h.substring(0, path);
    }

    public static Object last(List list) {
        return list.get(list.size() - 1);
    }

    /** The programme on air at now (seconds), else the next one, else -1. */
    public static int findCurrentIndex(long now, List programs) {
        long t = now > 100000000000L ? now / 1000L : now;
        for (int i = 0; i < programs.size(); i++) {
            EpgEntry2 p = (EpgEntry2) programs.get(i);
            if (p.start <= t && t < p.end) return i;
        }
        for (int i = 0; i < programs.size(); i++) {
            if (((EpgEntry2) programs.get(i)).start > t) return i;
        }
        return -1;
    }

    /** How far (0..100) the programme has run at now (seconds). */
    public static int progressPercent(EpgEntry2 program, long now) {
        long t = now > 100000000000L ? now / 1000L : now;
        long length = program.end - program.start;
        if (length <= 0) return 0;
        return (int) Math.max(0, Math.min(100, (t - program.start) * 100 / length));
    }

    /** Spreads a hash's bits so that nearby hashes land in different table slots. */
    public static int spread(int hash) {
        return 461845907 * Integer.rotateLeft(hash * -862048943, 15);
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return index;
    }

    public static void checkRange(int from, int to, int size) {
        if (from < 0 || to < from || to > size) throw new IndexOutOfBoundsException("from " + from + ", to " + to + ", size " + size);
    }
}
