package unnamed;

/** Where the player was or is: item index, item and position (media3 Player.PositionInfo). */
public final class PositionInfo {
    public final int mediaItemIndex;
    public final MediaItem2 mediaItem;
    public final long positionMs;

    public PositionInfo(int mediaItemIndex, MediaItem2 mediaItem, long positionMs) {
        this.mediaItemIndex = mediaItemIndex;
        this.mediaItem = mediaItem;
        this.positionMs = positionMs;
    }
}
