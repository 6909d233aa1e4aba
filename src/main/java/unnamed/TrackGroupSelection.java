package unnamed;

/** One group of the player's tracks (media3 Tracks.Group): the track group and whether each track is selected. */
public final class TrackGroupSelection {
    public final PlayerTrackGroup trackGroup;
    public final boolean[] selected;

    public TrackGroupSelection(PlayerTrackGroup trackGroup, boolean[] selected) {
        this.trackGroup = trackGroup;
        this.selected = selected;
    }
}
