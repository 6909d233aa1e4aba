/*
 * Read access to an item's title, subtitle and URL, plus release.
 */
package unnamed;

public interface ItemInfo {
    String getTitle();
    String getSubtitle();
    String getUrl();
    void release();
}
