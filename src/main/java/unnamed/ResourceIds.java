package unnamed;

import android.content.SharedPreferences;

import java.util.Iterator;

/** Small shared helpers read statically from several files. */
public final class ResourceIds {
    private ResourceIds() {}

    /** The error for an iterator that should have been empty, naming its first element. */
    public static IllegalArgumentException unexpectedElement(Iterator iterator) {
        return new IllegalArgumentException("expected no elements, but found: " + iterator.next());
    }

    /** DVR plans rank by their tier: 1 none, 2 DVR Plus, 3 DVR Max. */
    public static int planRank(int planTier) {
        return planTier;
    }

    public static String concatToString(StringBuilder builder, String text, String suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    public static String formatIndexMessage(String prefix, int index) {
        return prefix + index;
    }

    public static String formatBoundsMessage(int index, int length, String prefix, String separator) {
        return prefix + index + separator + length;
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Iterator states are stored one above their ordinal: 1 ready, 2 not ready, 3 done, 4 failed. */
    public static int ordinal(int state) {
        return state - 1;
    }
}
