package unnamed;

/** A row of a category list: its key, label, item count (-1 hides it) and optional icon. */
public final class CategoryRow {
    public final int count;
    public final String id;
    public final String label;
    public final String icon;

    public CategoryRow(int count, String id, String label, String icon) {
        this.count = count;
        this.id = id;
        this.label = label;
        this.icon = icon;
    }
}
