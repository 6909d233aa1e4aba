package unnamed;

/** Holds the queue of media periods the analytics track. */
public final class PlaylistHolder {
    public final ClockSource playlist;

    public PlaylistHolder(ClockSource playlist) {
        this.playlist = playlist;
    }

    public final ClockSource getPlaylist() {
        return playlist;
    }
}
