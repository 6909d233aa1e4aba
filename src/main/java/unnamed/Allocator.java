package unnamed;

import com.solmedor.player.data.XtreamContentType;

/**
 * Receives a category page's remote vault search for one query; a reply for an older query
 * is dropped. The same name also holds the encoder registry's tables (kind 12).
 */
public final class Allocator implements SearchCallback {
    public final Object owner;
    public final Object query;
    public final Object type;
    public final Object extra;
    public final int kind;

    public Allocator(CategoryPanel panel, String query, XtreamContentType type) {
        this(panel, query, type, null, 0);
    }

    public Allocator(Object owner, Object query, Object type, int kind) {
        this(owner, query, type, null, kind);
    }

    private Allocator(Object owner, Object query, Object type, Object extra, int kind) {
        this.owner = owner;
        this.query = query;
        this.type = type;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onResult(SearchResult result) {
        CategoryPanel panel = (CategoryPanel) owner;
        if (!query.equals(panel.lastQuery)) return;
        panel.searchResults = result.items;
        panel.refreshItems(false);
    }

    @Override
    public void onError(Exception error) {
        CategoryPanel panel = (CategoryPanel) owner;
        if (!query.equals(panel.lastQuery)) return;
        panel.searchResults = new java.util.ArrayList();
        panel.searchUnavailable = true;
        panel.refreshItems(false);
    }
}
