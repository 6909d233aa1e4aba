/*
 * Callback that receives a category row and a position when an item action happens.
 */
package unnamed;

public interface OnItemActionListener {
    void onItemAction(CategoryRow row, int position);
}
