package unnamed;

/**
 * Presents a single-window timeline limited to [startUs, endUs]. -9223372036854775807L is the
 * sentinel, and it skips all arithmetic.
 */
public final class ClippedTimeline extends ForwardingPlayerTimeline {
    public final long endUs;
    public final boolean isPlaceholder;
    public final long startUs;
    public final long durationUs;

    public ClippedTimeline(PlayerTimeline timeline, long startPositionUs, long endPositionUs)
            throws InvalidClipException {
        super(timeline);
        // Rejected: an end before the start, more than one window, and a non-zero start on a
        // window with neither isDynamic nor isSeekable set. An end of Long.MIN_VALUE means the window's own durationUs.
        if (endPositionUs != Long.MIN_VALUE && endPositionUs < startPositionUs) {
            throw new InvalidClipException(2, startPositionUs, endPositionUs);
        }
        if (timeline.getWindowCount() != 1) {
            throw new InvalidClipException(0);
        }
        PlayerTimelineWindow window = timeline.getWindow(0, new PlayerTimelineWindow(), 0L);
        startPositionUs = Math.max(0, startPositionUs);
        if (!window.isDynamic && startPositionUs != 0 && !window.isSeekable) {
            throw new InvalidClipException(1);
        }
        endPositionUs = endPositionUs == Long.MIN_VALUE ? window.durationUs : Math.max(0, endPositionUs);
        long windowDurationUs = window.durationUs;
        // Clamping example: with durationUs = 10_000_000, start 12_000_000 and no end give an end of
        // 10_000_000, a start of 10_000_000 and a duration of 0.
        if (windowDurationUs != -9223372036854775807L) {
            if (endPositionUs > windowDurationUs) {
                endPositionUs = windowDurationUs;
            }
            if (startPositionUs > endPositionUs) {
                startPositionUs = endPositionUs;
            }
        }
        this.startUs = startPositionUs;
        this.endUs = endPositionUs;
        this.durationUs = endPositionUs == -9223372036854775807L
                ? -9223372036854775807L : (endPositionUs - this.startUs);
        // The window's placeholder flag is kept only when the clip reaches the window end, or that
        // end is the sentinel.
        this.isPlaceholder = window.isPlaceholder
                && (endPositionUs == -9223372036854775807L
                || (windowDurationUs != -9223372036854775807L && endPositionUs == windowDurationUs));
    }

    @Override
    public final PlayerTimelinePeriod getPeriod(int index, PlayerTimelinePeriod period, boolean copyIds) {
        this.timeline.getPeriod(0, period, copyIds);
        // Positions are shifted by startUs. With positionInWindowUs = 0 and startUs = 2_000_000, the offset is
        // -2_000_000.
        long positionInWindowUs = period.positionInWindowUs - this.startUs;
        long duration = this.durationUs;
        period.set(period.id, period.uid, 0, duration != -9223372036854775807L ? duration - positionInWindowUs : -9223372036854775807L,
                positionInWindowUs, AdPlaybackState.NONE, false);
        return period;
    }

    @Override
    public final PlayerTimelineWindow getWindow(int index, PlayerTimelineWindow window, long offset) {
        this.timeline.getWindow(0, window, 0L);
        long start = this.startUs;
        window.positionInFirstPeriodUs += start;
        window.durationUs = this.durationUs;
        window.isPlaceholder = this.isPlaceholder;

        // defaultPositionUs is clamped into [start, end], then made relative to start. With start 3 s
        // and end 8 s, 1 s gives 0 and 10 s gives 5 s.
        long position = window.defaultPositionUs;
        if (position != -9223372036854775807L) {
            position = Math.max(position, start);
            window.defaultPositionUs = position;
            long end = this.endUs;
            if (end != -9223372036854775807L) {
                position = Math.min(position, end);
            }
            window.defaultPositionUs = position - start;
        }

        // When set, presentationStartTimeMs and windowStartTimeMs are shifted by MediaUtil.usToMs(start). The sentinel value is left as is.
        long startMs = MediaUtil.usToMs(start);
        long firstTime = window.presentationStartTimeMs;
        if (firstTime != -9223372036854775807L) {
            window.presentationStartTimeMs = firstTime + startMs;
        }
        long secondTime = window.windowStartTimeMs;
        if (secondTime != -9223372036854775807L) {
            window.windowStartTimeMs = secondTime + startMs;
        }

        return window;
    }
}
