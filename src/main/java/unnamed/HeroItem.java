package unnamed;

/** A title the dashboard's hero shows, with the line above its name. */
public final class HeroItem {
    public final ContentItem item;
    public final String kicker;

    public HeroItem(ContentItem item, String kicker) {
        this.item = item;
        this.kicker = kicker;
    }
}
