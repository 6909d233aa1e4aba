package unnamed;

/**
 * A window of a timeline: presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs
 * (offset of the wall clock to elapsed realtime), isSeekable, isPlaceholder, isDynamic,
 * defaultPositionUs, durationUs, positionInFirstPeriodUs.
 */
public final class PlayerTimelineWindow {
    public long presentationStartTimeMs = -9223372036854775807L;
    public long windowStartTimeMs = -9223372036854775807L;
    public long elapsedRealtimeEpochOffsetMs = -9223372036854775807L;
    public boolean isSeekable;
    public boolean isPlaceholder;
    public boolean isDynamic;
    public long defaultPositionUs;
    public long durationUs = -9223372036854775807L;
    public long positionInFirstPeriodUs;
}
