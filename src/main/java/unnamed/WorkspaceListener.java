package unnamed;

/** What a card list tells its page about its items. */
public interface WorkspaceListener {
    void onItemSelected(ContentItem item, int position);

    default void onItemFocused(ContentItem item, int position) {
    }

    default void onItemToggled(ContentItem item, int position) {
    }

    default void onItemHeld(ContentItem item) {
    }

    default void onItemHeld(ContentItem item, int position) {
        onItemHeld(item);
    }
}
