package unnamed;

/** A media item in the player's playlist with the timeline it currently has. */
public final class PlaylistItem {
    public final Object uid = new Object();
    public final MediaItem2 mediaItem;
    public Timeline timeline;

    public PlaylistItem(MediaItem2 mediaItem) {
        this.mediaItem = mediaItem;
        this.timeline = new PlaceholderTimeline(mediaItem);
    }
}
