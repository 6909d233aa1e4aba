/*
 * Single-method callback that receives a selected ListItem.
 */
package unnamed;

public interface ItemCallback {
    void onItemSelected(ListItem item);
}
