package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Static helpers of the catalogue and the player's load control. */
public final class CategoryMerger {

    /** Buffer sizes for a content type name (LIVE, MOVIE, EPISODE); largeBuffer is the "Large" live buffer setting. */
    public static ContentOptions resolveContentOptions(String typeName, boolean largeBuffer) {
        if ("LIVE".equals(typeName)) {
            return largeBuffer ? new ContentOptions(30000, 60000, 2500, 5000) : new ContentOptions(15000, 30000, 1500, 3000);
        }
        return new ContentOptions(30000, 120000, 2500, 5000);
    }

    /** "7.456" -> "7.5"; empty, unparsable or non-positive ratings -> "". */
    public static String normalizeRating(String rating) {
        try {
            double value = Double.parseDouble(rating.trim());
            return value > 0 ? String.format(Locale.US, "%.1f", value) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** One Category per listed category (label = id, category = name), holding the items whose category is that id. */
    public static ArrayList merge(List categories, List items) {
        ArrayList result = new ArrayList();
        for (Object c : categories) {
            LabeledCategory labeled = (LabeledCategory) c;
            ArrayList members = new ArrayList();
            for (Object i : items) {
                if (labeled.label.equals(((ContentItem) i).categoryId)) {
                    members.add(i);
                }
            }
            if (!members.isEmpty()) {
                result.add(new Category(labeled.category, members));
            }
        }
        return result;
    }

    /** The host part of a source URL ("http://tv.example:8080/" -> "tv.example:8080"). */
    public static String displayName(String url) {
        if (url == null) {
            return "";
        }
        String s = url.trim();
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int slash = s.indexOf('/');
        return slash >= 0 ? s.substring(0, slash) : s;
    }
}
