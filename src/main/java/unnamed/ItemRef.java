/*
 * Pairs a list item with an index; the item is passed to checkNotNull before it is stored.
 */
package unnamed;

public final class ItemRef {
    public final ListItem item;
    public final int index;

    public ItemRef(ListItem item, int index) {
        WidgetFactory.checkNotNull(item);
        this.item = item;
        this.index = index;
    }
}
