package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.text.Normalizer;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Channel-name forms for matching (accents, country prefixes, quality tags and punctuation
 * dropped), the main-thread executor of older platforms, and the default type handler.
 */
public class TextNormalizer {
    public static final DefaultHandler defaultHandler = new DefaultHandler();

    /** Lower case, no accents, no "US:"-style prefix or HD/FHD/4K/UHD tag, words split by single spaces. */
    public static String normalizeName(String name) {
        if (name == null) return "";
        String s = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.US);
        s = s.replaceFirst("^\\s*[a-z]{2,3}\\s*[:|]\\s*", "");
        s = s.replaceAll("[^\\p{L}\\p{N}]+", " ");
        s = s.replaceAll("\\b(hd|fhd|uhd|sd|4k|hevc|h265|raw|backup)\\b", " ");
        return s.trim().replaceAll("\\s+", " ");
    }

    /** The normalized name with its spaces removed. */
    public static String normalizeCompact(String name) {
        return normalizeName(name).replace(" ", "");
    }

    /** Runs tasks on the main thread. */
    public static Executor createExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
