package unnamed;

/**
 * A card list's item callbacks as the content helper receives them; the card list's own
 * callbacks (WorkspaceListener) map onto them: a click, a focus, the action button or menu key,
 * a long press.
 */
public interface ContentItemListener extends WorkspaceListener {
    void onItemClick(ContentItem item, int position);

    void onItemLongClick(ContentItem item, int position);

    void onItemSelected(ContentItem item);

    void onItemMenu(ContentItem item, int position);

    void onCleared();

    @Override
    default void onItemSelected(ContentItem item, int position) {
        onItemClick(item, position);
    }

    @Override
    default void onItemFocused(ContentItem item, int position) {
        onItemSelected(item);
    }

    @Override
    default void onItemToggled(ContentItem item, int position) {
        onItemMenu(item, position);
    }

    @Override
    default void onItemHeld(ContentItem item, int position) {
        onItemLongClick(item, position);
    }
}
