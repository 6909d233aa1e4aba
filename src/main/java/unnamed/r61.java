package unnamed;

/** One group of the player's tracks (media3 Tracks.Group): the track group and whether each track is selected. */
public final class r61 {
    public final h61 trackGroup;
    public final boolean[] selected;

    public r61(h61 trackGroup, boolean[] selected) {
        this.trackGroup = trackGroup;
        this.selected = selected;
    }
}
