package unnamed;

import java.util.List;

/** Subtitle cues with the time they start and how long they last (media3 CuesWithTiming). */
public final class SubtitleEvent {
    public final ByteStrings cues;
    public final long startTime;
    public final long durationUs;
    public final long endTime;

    public SubtitleEvent(long startTimeUs, long durationUs, List cues) {
        this.cues = ByteStrings.copyOf(cues);
        this.startTime = startTimeUs;
        this.durationUs = durationUs;
        this.endTime = startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L
                ? -9223372036854775807L : startTimeUs + durationUs;
    }
}
