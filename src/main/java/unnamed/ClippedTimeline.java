package unnamed;

/**
 * Presents a single-window timeline limited to [startUs, endUs]. -9223372036854775807L is the
 * sentinel, and it skips all arithmetic.
 */
public final class ClippedTimeline extends ex {
    public final long endUs;
    public final boolean isPlaceholder;
    public final long startUs;
    public final long durationUs;

    public ClippedTimeline(n51 timeline, long startPositionUs, long endPositionUs)
            throws InvalidClipException {
        super(timeline);
        // Rejected: an end before the start, more than one window, and a non-zero start on a
        // window with neither j nor g set. An end of Long.MIN_VALUE means the window's own l.
        if (endPositionUs != Long.MIN_VALUE && endPositionUs < startPositionUs) {
            throw new InvalidClipException(2, startPositionUs, endPositionUs);
        }
        if (timeline.h() != 1) {
            throw new InvalidClipException(0);
        }
        m51 window = timeline.m(0, new m51(), 0L);
        startPositionUs = Math.max(0, startPositionUs);
        if (!window.j && startPositionUs != 0 && !window.g) {
            throw new InvalidClipException(1);
        }
        endPositionUs = endPositionUs == Long.MIN_VALUE ? window.l : Math.max(0, endPositionUs);
        long windowDurationUs = window.l;
        // Clamping example: with l = 10_000_000, start 12_000_000 and no end give an end of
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
        this.isPlaceholder = window.h
                && (endPositionUs == -9223372036854775807L
                || (windowDurationUs != -9223372036854775807L && endPositionUs == windowDurationUs));
    }

    @Override
    public final l51 f(int index, l51 period, boolean copyIds) {
        this.b.f(0, period, copyIds);
        // Positions are shifted by startUs. With e = 0 and startUs = 2_000_000, the offset is
        // -2_000_000.
        long positionInWindowUs = period.e - this.startUs;
        long duration = this.durationUs;
        period.h(period.a, period.b, 0, duration != -9223372036854775807L ? duration - positionInWindowUs : -9223372036854775807L,
                positionInWindowUs, AdPlaybackState.NONE, false);
        return period;
    }

    @Override
    public final m51 m(int index, m51 window, long offset) {
        this.b.m(0, window, 0L);
        long start = this.startUs;
        window.o += start;
        window.l = this.durationUs;
        window.h = this.isPlaceholder;

        // k is clamped into [start, end], then made relative to start. With start 3 s and end 8 s,
        // k = 1 s gives 0 and k = 10 s gives 5 s.
        long position = window.k;
        if (position != -9223372036854775807L) {
            position = Math.max(position, start);
            window.k = position;
            long end = this.endUs;
            if (end != -9223372036854775807L) {
                position = Math.min(position, end);
            }
            window.k = position - start;
        }

        // When set, d and e are shifted by MediaUtil.usToMs(start). The sentinel value is left as is.
        long startMs = MediaUtil.usToMs(start);
        long firstTime = window.d;
        if (firstTime != -9223372036854775807L) {
            window.d = firstTime + startMs;
        }
        long secondTime = window.e;
        if (secondTime != -9223372036854775807L) {
            window.e = secondTime + startMs;
        }

        return window;
    }
}
