/*
 * Immutable value grouping a content item with its label and position.
 */
package unnamed;

public final class TrackInfo {
    public final ContentItem track;
    public final String label;
    public final int position;

    public TrackInfo(ContentItem track, String label, int position) {
        this.track = track;
        this.label = label;
        this.position = position;
    }
}
