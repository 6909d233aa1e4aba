/*
 * Pairs the track group at groupIndex in a PlayerTracks' groups list with a separate index and a
 * label.
 */
package unnamed;

public final class IndexedItem {
    public final TrackGroupSelection item;
    public final int index;
    public final String label;

    public IndexedItem(PlayerTracks tracks, int groupIndex, int index, String label) {
        this.item = (TrackGroupSelection) tracks.groups.get(groupIndex);
        this.index = index;
        this.label = label;
    }
}
