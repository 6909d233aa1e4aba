package unnamed;

/** A list row was chosen or focused (its position). */
public interface PageCallback {
    void onItemSelected(int position);

    default void onFocused(int position) {
        onItemSelected(position);
    }
}
