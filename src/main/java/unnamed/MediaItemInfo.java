/*
 * Immutable holder of a media item's position, duration, live flag, content type and id, each set
 * once in the constructor.
 */
package unnamed;

public final class MediaItemInfo {
    /**
     * Shared placeholder for an unknown item. Position and duration both hold the same sentinel
     * value, it is not live, and it carries the empty content type and a fixed id.
     */
    public static final MediaItemInfo UNKNOWN = new MediaItemInfo(-9223372036854775807L, -9223372036854775807L, false, MediaEntry.EMPTY, "UNKNOWN_CONTENT_ID");
    public final MediaEntry contentType;
    public final String contentId;
    public final long durationUs;
    public final boolean isLive;
    public final long positionUs;

    public MediaItemInfo(long positionUs, long durationUs, boolean isLive, MediaEntry contentType, String contentId) {
        this.positionUs = positionUs;
        this.durationUs = durationUs;
        this.isLive = isLive;
        this.contentType = contentType;
        this.contentId = contentId;
    }
}
