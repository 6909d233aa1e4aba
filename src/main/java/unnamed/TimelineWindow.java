/*
 * Holds one window's fields in a mutable object that callers reuse: a timeline's getWindow fills a
 * passed-in instance, mostly through set, rather than allocating one.
 */
package unnamed;

/** A window of a {@link Timeline} (media3 Timeline.Window). Times in microseconds. */
public final class TimelineWindow {
    public static final Object PLACEHOLDER_WINDOW = new Object();

    public Object uid = PLACEHOLDER_WINDOW;
    public MediaItem2 mediaItem;
    public long defaultPositionUs;
    public long durationUs = -9223372036854775807L;
    public boolean isSeekable;
    public boolean isDynamic;
    public boolean isPlaceholder;
    /**
     * firstPeriodIndex to lastPeriodIndex is an inclusive range, which TimelineWrapper shifts by
     * the periods of earlier children.
     */
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public long positionInFirstPeriodUs;

    public final TimelineWindow set(Object uid, MediaItem2 mediaItem, long defaultPositionUs, long durationUs, boolean isSeekable, boolean isDynamic, boolean isPlaceholder, int firstPeriodIndex, int lastPeriodIndex) {
        this.uid = uid;
        this.mediaItem = mediaItem;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isPlaceholder = isPlaceholder;
        this.firstPeriodIndex = firstPeriodIndex;
        this.lastPeriodIndex = lastPeriodIndex;
        // set resets positionInFirstPeriodUs to 0, so the window starts at its first period's
        // start; getPeriodPosition adds this offset.
        this.positionInFirstPeriodUs = 0;
        return this;
    }
}
