package unnamed;

/** A row of the allowed-content lists: state (1 allowed, 2 partly, 3 hidden), key, title, detail. */
public final class ItemRow {
    public final int status;
    public final String key;
    public final String title;
    public final String detail;

    public ItemRow(int status, String key, String title, String detail) {
        this.status = status;
        this.key = key;
        this.title = title;
        this.detail = detail;
    }
}
