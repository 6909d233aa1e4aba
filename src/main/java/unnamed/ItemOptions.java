package unnamed;

/** Options of an item: an id, two flags and two sizes. */
public final class ItemOptions {
    public final int id;
    public final boolean first;
    public final boolean second;
    public final int width;
    public final int height;

    public ItemOptions(int id, boolean first, boolean second, int width, int height) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.width = width;
        this.height = height;
    }
}
