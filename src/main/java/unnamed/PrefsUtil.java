/*
 * Static helpers with no shared state: string and StringBuilder joins, a SharedPreferences boolean
 * write, a hash step, int-to-list conversions, a format-support test, a subtitle parse, and
 * mappings from numeric codes to kinds, labels and icon names. The sort helpers route every mode
 * through sortKind, so unknown modes get the default label and icon.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Small static helpers that many callers share: string joins, preference writes, labels and flags. */
public final class PrefsUtil {

    public static String concat(String text, int value) {
        return text + value;
    }

    /**
     * Plain string concatenation: a null argument appears as the text "null" and an int as its
     * decimal digits.
     */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(StringBuilder sb, String a, String b) {
        // Appends into the caller's builder, so the builder keeps this text after the call as well
        // as returning it.
        return sb.append(a).append(b).toString();
    }

    /** prefix, then the number, then the suffix: ("Paused at ", "%", 40) -> "Paused at 40%". */
    public static String concat(String prefix, String suffix, int value) {
        return prefix + value + suffix;
    }

    public static String concatIndex(String text, int index) {
        return text + index;
    }

    public static String format(String text, int index) {
        return text + index;
    }

    public static String indexedKey(String prefix, int id) {
        return prefix + id;
    }

    public static String prefixedId(String prefix, long id) {
        return prefix + id;
    }

    public static String key(String prefix, String name) {
        return prefix + name;
    }

    public static String signed(String sign, int value) {
        return sign + value;
    }

    public static String joinWords(String a, String b) {
        return a + b;
    }

    public static StringBuilder builder(String a, String b) {
        // Each call makes a fresh builder, which a caller can extend and then close with
        // finishBuilder or joinWithSuffix.
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder startBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder labelBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String finishBuilder(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String joinWithSuffix(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        // apply() changes the in-memory preferences at once and writes them to storage in the
        // background, without reporting whether the write succeeded.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int combineHash(Object value, int seed, int multiplier) {
        // A null value counts as hash 0; seed 1, a value hashing to 5 and multiplier 31 give (1 +
        // 5) * 31 = 186, and int overflow wraps silently.
        return (seed + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static List<Integer> listOf(int... values) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int v : values) {
            list.add(v);
        }
        return list;
    }

    /** The bundle keys of numbered fields: the numbers in radix 36. */
    public static List<String> keysOf(int... values) {
        ArrayList<String> keys = new ArrayList<>();
        for (int v : values) {
            // Radix 36 uses digits then lowercase letters: 10 gives "a", 35 gives "z", 36 gives
            // "10".
            keys.add(Integer.toString(v, 36));
        }
        return keys;
    }

    /** Renderer format support: 4 handled, 3 exceeds capabilities (accepted when allowed). */
    public static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        // Only the low three bits hold the support level: 20 & 7 is 4, so supported; 11 & 7 is 3,
        // supported only when allowExceedsCapabilities is true.
        int support = formatSupport & 7;
        return support == 4 || (allowExceedsCapabilities && support == 3);
    }

    public static boolean flagAt(int formatSupport, boolean allowExceedsCapabilities) {
        return isSupported(formatSupport, allowExceedsCapabilities);
    }

    /** media3 SubtitleParser.parseToLegacySubtitle: every cue of the sample, as one subtitle. */
    public static CancelableCallback wrap(SubtitleDecoder decoder, byte[] data, int length) {
        ArrayList cues = new ArrayList();
        // The range from offset 0 to length is parsed, and every cue the decoder emits is added to
        // the list through the method reference.
        decoder.parseSubtitleFrames(data, 0, length, TimeValue.UNSET, cues::add);
        return CancelableCallback.fromCues(cues);
    }

    /** Proto-lite method codes are 1-based; the dynamicMethod switches are 0-based. */
    public static int getMethodKind(int methodToInvoke) {
        // Code 1 maps to 0 and 7 to 6; there is no range check, so 0 yields -1.
        return methodToInvoke - 1;
    }

    /** LIVE 1, MOVIE 2, EPISODE 3, CATCHUP 4, RECORDING 5; an unknown name throws IllegalArgumentException. */
    public static int kindFromName(String name) {
        // Matching is exact and case-sensitive, so "live" throws; a null name throws
        // NullPointerException from the string switch.
        switch (name) {
            case "LIVE": return 1;
            case "MOVIE": return 2;
            case "EPISODE": return 3;
            case "CATCHUP": return 4;
            case "RECORDING": return 5;
            default: throw new IllegalArgumentException(name);
        }
    }

    /** Storage tiers 1 normal, 2 low, 3 critical, in order of severity. */
    public static int priority(int tier) {
        // Anything outside 1..3, such as 0 or 7, falls back to 1.
        return tier >= 1 && tier <= 3 ? tier : 1;
    }

    public static String label(int tier) {
        // Every value but 2 and 3, including out-of-range tiers, reads NORMAL, matching the
        // fallback of priority.
        return tier == 3 ? "CRITICAL" : tier == 2 ? "LOW" : "NORMAL";
    }

    /** Item sort modes 1..6 of CategoryPanel; 0 keeps the source order. */
    public static int sortKind(int sortMode) {
        return sortMode >= 1 && sortMode <= 6 ? sortMode : 0;
    }

    public static String sortLabel(int sortMode) {
        switch (sortKind(sortMode)) {
            case 1: return "Number";
            case 2: return "Recently added";
            case 3: return "A\u2013Z";
            case 4: return "Z\u2013A";
            case 5: return "Rating";
            case 6: return "Year";
            default: return "Default";
        }
    }

    public static String sortLabelArabic(int sortMode) {
        switch (sortKind(sortMode)) {
            // Cases follow the same mode numbers as sortLabel, so the two lists must change
            // together.
            case 1: return "\u0627\u0644\u0631\u0642\u0645";
            case 2: return "\u0627\u0644\u0645\u0636\u0627\u0641 \u062d\u062f\u064a\u062b\u064b\u0627";
            case 3: return "\u0623\u2013\u064a";
            case 4: return "\u064a\u2013\u0623";
            case 5: return "\u0627\u0644\u062a\u0642\u064a\u064a\u0645";
            case 6: return "\u0627\u0644\u0633\u0646\u0629";
            default: return "\u0627\u0641\u062a\u0631\u0627\u0636\u064a";
        }
    }

    /** Icon of an item sort mode. */
    public static String sortGlyph(int sortMode) {
        switch (sortKind(sortMode)) {
            case 1: return "format_list_numbered";
            case 2: return "schedule";
            // Modes 3 and 4 share one icon, so only their labels tell the two directions apart.
            case 3:
            case 4: return "sort_by_alpha";
            case 5: return "star";
            case 6: return "calendar_today";
            default: return "sort";
        }
    }

    /** Icon of a category sort order: 2 by name, 3 by size, anything else the source order. */
    public static String sortIcon(int sortOrder) {
        // These order numbers differ from the sortMode codes above: here 3 means by size.
        return sortOrder == 2 ? "sort_by_alpha" : sortOrder == 3 ? "format_list_numbered" : "sort";
    }
}
