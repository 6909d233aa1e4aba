package unnamed;

/** A suggested title on the recordings page, with the reason it is suggested. */
public final class PickItem {
    public final ContentItem item;
    public final ContentItem content;
    public final String reason;

    public PickItem(ContentItem item, String reason) {
        this.item = item;
        this.content = item;
        this.reason = reason;
    }
}
