package unnamed;

/** A media item in the player's playlist with the source its factory made for it and the timeline it currently has. */
public final class PlaylistItem {
    public final Object uid = new Object();
    public final MediaItem2 mediaItem;
    public final MediaItem source;
    public Timeline timeline;
    /** Its length when the source told it, else unset. */
    public volatile long durationMs = -9223372036854775807L;

    public PlaylistItem(MediaItem2 mediaItem, MediaItem source) {
        this.mediaItem = mediaItem;
        this.source = source;
        this.timeline = new PlaceholderTimeline(mediaItem);
    }
}
