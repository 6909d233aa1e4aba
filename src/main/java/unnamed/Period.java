/*
 * Holds the mutable fields of one timeline period; set overwrites all six together and returns the
 * same object, so callers can reuse one instance across many lookups.
 */
package unnamed;

/** A period of a {@link Timeline} (media3 Timeline.Period). */
public final class Period {
    public Object id;
    public Object uid;
    public int windowIndex;
    /**
     * Starts as Long.MIN_VALUE + 1, the value PlayerCore names TIME_UNSET, meaning no known
     * duration.
     */
    public long durationUs = -9223372036854775807L;
    public long positionInWindowUs;
    public boolean isPlaceholder;

    public final Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, boolean isPlaceholder) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.isPlaceholder = isPlaceholder;
        return this;
    }
}
