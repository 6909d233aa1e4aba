/*
 * Callback base for changes to a ListContainer's entries. Subclasses must handle add, remove and
 * change. The replace and indexed-remove hooks default to doing nothing, so overriding them is
 * optional.
 */
package unnamed;

public abstract class ListChangeListener {
    public abstract void onItemAdded(ListContainer container, ListEntry item);

    public abstract void onItemRemoved(ListContainer container, ListEntry item);

    public abstract void onItemChanged(ListContainer container, ListEntry item);

    public void onItemReplaced(ListEntry oldItem, ListEntry newItem) {
    }

    public void onItemReplacedAt(ListEntry oldItem, ListEntry newItem, int index) {
    }

    public void onItemReplacedIn(ListContainer container, ListEntry item, int index, ListEntry previousItem) {
    }

    public void onItemRemovedAt(ListContainer container, ListEntry item, int index) {
    }
}
