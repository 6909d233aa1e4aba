package unnamed;

import java.util.List;

/** One catalogue category (live group, movie or series genre) and its items; the name is its key. */
public class Category {
    public final String name;
    public final List<ContentItem> items;

    public Category(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
