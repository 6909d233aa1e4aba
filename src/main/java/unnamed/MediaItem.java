package unnamed;

/** A source of media (media3 MediaSource): it knows the item it plays and, maybe, its timeline before preparing. */
public interface MediaItem {
    /** The timeline known before preparing, or null. */
    Timeline getTimeline();

    MediaItem2 getMediaItem2();

    /** Whether it has one window only, so that it may be clipped. */
    boolean isClippable();

    void releasePeriod(MediaPeriod period);

    /** Takes the item's new data (the same media). */
    void applyMediaItem(MediaItem2 mediaItem);
}
