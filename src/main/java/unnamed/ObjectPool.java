package unnamed;

import java.util.Comparator;
import java.util.Locale;

/**
 * The app's comparators, by kind. Catalogue items (ContentItem): 3 by number, 4 newest added
 * first, 5 title A-Z, 6 title Z-A, 7 highest rating first, 8 newest year first. Category rows
 * (CategoryRow): 9 by name, 10 most items first. 21 natural order of comparable values, 26
 * tagged values by tag.
 */
public final class ObjectPool implements Comparator {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                return Integer.compare(((ContentItem) a).id, ((ContentItem) b).id);
            case 4:
                return Long.compare(((ContentItem) b).added, ((ContentItem) a).added);
            case 5:
                return title(a).compareTo(title(b));
            case 6:
                return title(b).compareTo(title(a));
            case 7:
                return Double.compare(number(((ContentItem) b).rating), number(((ContentItem) a).rating));
            case 8:
                return Integer.compare(year(((ContentItem) b).detail), year(((ContentItem) a).detail));
            case 9:
                return ((CategoryRow) a).label.compareToIgnoreCase(((CategoryRow) b).label);
            case 10:
                return Integer.compare(((CategoryRow) b).count, ((CategoryRow) a).count);
            case 26:
                return Integer.compare(((TaggedValue) a).tag, ((TaggedValue) b).tag);
            default:
                return ((Comparable) a).compareTo(b);
        }
    }

    private static String title(Object item) {
        return ((ContentItem) item).title.toLowerCase(Locale.ROOT);
    }

    private static double number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first four-digit year in the text, or 0. */
    private static int year(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(19|20)\\d\\d").matcher(text == null ? "" : text);
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }
}
