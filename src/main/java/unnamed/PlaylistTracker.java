package unnamed;

/** Tracks the playlists of an HLS stream; the load manager holds a record per playlist. */
public final class PlaylistTracker {
    public final LoadManager owner;

    public PlaylistTracker(LoadManager owner) {
        this.owner = owner;
    }
}
