/*
 * Maps stream timestamps onto a chosen output timeline by adding one offset, which is fixed by the
 * first sample seen. Long.MIN_VALUE + 1 marks an unset offset, timestamp or result throughout. A
 * base of Long.MAX_VALUE means pass-through with offset 0, and a base of Long.MAX_VALUE - 1 takes
 * its target from a per-thread pending value. The two unwrap methods extend 33-bit 90 kHz values
 * across rollover using the last input, then hand microseconds to adjustSampleTimestamp. All state
 * is guarded by the instance monitor, and waiting threads are woken once the offset is set.
 */
package unnamed;

import java.math.RoundingMode;

public final class StreamTimestampAdjuster {
    public long baseTimestamp;
    public long timestampOffset;
    public long lastPts;
    /**
     * A per-thread value set by waitForInitialization, read only when the base is Long.MAX_VALUE -
     * 1.
     */
    public final ThreadLocal pendingTimestamp = new ThreadLocal();

    public StreamTimestampAdjuster(long baseTimestamp) {
        this.reset(baseTimestamp);
    }

    public final synchronized long getOffset() {
        return this.timestampOffset;
    }

    /**
     * If the offset is already set, this returns at once. With allowUnbounded, it stores the
     * timestamp for the calling thread, so that thread's first adjusted sample can fix the offset.
     * Otherwise it blocks, releasing the monitor while waiting, until another thread's first
     * sample sets the offset.
     */
    public final synchronized void waitForInitialization(long timestamp, boolean allowUnbounded) throws InterruptedException {
        Checks.checkState(this.baseTimestamp == Long.MAX_VALUE - 1L);
        if (!this.isInitialized()) {
            if (allowUnbounded) {
                this.pendingTimestamp.set(timestamp);
            } else {
                while (!this.isInitialized()) {
                    this.wait();
                }
            }
        }
    }

    public final synchronized boolean isInitialized() {
        return this.timestampOffset != -9223372036854775807L;
    }

    /** Unwraps a 33-bit timestamp to the rollover closest to the last one. */
    public final synchronized long unwrapTimestamp(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long lastPts = this.lastPts;
        if (lastPts != -9223372036854775807L) {
            String tag = AudioConstants.TAG;
            long lastPts90 = AudioConstants.scaleTimestamp(lastPts, 90000L, 1000000L, RoundingMode.DOWN);
            // Adding half of the 2^33 period before dividing rounds to the nearest rollover count.
            // For example, lastPts90 = 2^33 − 100 and pts = 50 give count 1 and candidates 50 and
            // 2^33 + 50. The second is 150 away versus almost 2^33 for the first, so it wins.
            long closestRolloverCount = (4294967296L + lastPts90) / 8589934592L;
            long candidate1 = (closestRolloverCount - 1L) * 8589934592L + pts;
            long candidate2 = closestRolloverCount * 8589934592L + pts;
            pts = candidate2;
            if (Math.abs(candidate1 - lastPts90) < Math.abs(candidate2 - lastPts90)) {
                pts = candidate1;
            }
        }
        String tag = AudioConstants.TAG;
        // The chosen 90 kHz value is scaled to microseconds and goes through the same offset,
        // which also records lastPts for the next call.
        return this.adjustSampleTimestamp(AudioConstants.scaleTimestamp(pts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long getTimestampUs() {
        long baseTimestamp = this.baseTimestamp;
        // Both special base values report unset, since neither is a real timestamp.
        return baseTimestamp != Long.MAX_VALUE && baseTimestamp != Long.MAX_VALUE - 1L ? baseTimestamp : -9223372036854775807L;
    }

    public final synchronized void reset(long firstSampleTimestampUs) {
        this.baseTimestamp = firstSampleTimestampUs;
        // Long.MAX_VALUE sets offset 0 at once, so isInitialized is true and waiters do not block.
        // Any other base leaves the offset unset until the next adjusted sample. Clearing lastPts
        // makes the next unwrap skip rollover matching.
        this.timestampOffset = firstSampleTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastPts = -9223372036854775807L;
    }

    public final synchronized long adjustSampleTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        } else {
            // Only the first non-unset sample after a reset fixes the offset. For example, base 10
            // 000 000 µs and first sample 3 000 000 µs give offset 7 000 000, so that sample maps
            // to 10 000 000 and a later 3 500 000 maps to 10 500 000.
            if (this.timestampOffset == -9223372036854775807L) {
                long value;
                resolveBase: {
                    long base = this.baseTimestamp;
                    if (base == Long.MAX_VALUE - 1L) {
                        Long pending = (Long) this.pendingTimestamp.get();
                        // Fails with NullPointerException if the calling thread never stored a
                        // pending value through waitForInitialization.
                        pending.getClass();
                        value = pending;
                        break resolveBase;
                    }
                    value = base;
                }

                this.timestampOffset = value - timeUs;
                // Wakes the threads blocked in waitForInitialization.
                this.notifyAll();
            }

            // The unadjusted input is stored, because the unwrap methods convert it back to 90 kHz
            // for rollover matching.
            this.lastPts = timeUs;
            return timeUs + this.timestampOffset;
        }
    }

    /** Unwraps a 33-bit timestamp to the first rollover not before the last one. */
    public final long unwrapIncreasingTimestamp(long pts) {
        synchronized (this) {
            if (pts == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            long lastPts = this.lastPts;
            if (lastPts != -9223372036854775807L) {
                String tag = AudioConstants.TAG;
                long lastPts90 = AudioConstants.scaleTimestamp(lastPts, 90000L, 1000000L, RoundingMode.DOWN);
                // Plain division picks the period that contains the last value; if pts placed in
                // that period falls behind it, the next period is used. For example, lastPts90 =
                // 2^33 + 1000 and pts = 500 give 2^33 + 500, which is smaller, so 2 × 2^33 + 500
                // is chosen.
                long closestRolloverCount = lastPts90 / 8589934592L;
                long candidate1 = closestRolloverCount * 8589934592L + pts;
                long candidate2 = (closestRolloverCount + 1L) * 8589934592L + pts;
                pts = candidate1 >= lastPts90 ? candidate1 : candidate2;
            }
            String tag = AudioConstants.TAG;
            return adjustSampleTimestamp(AudioConstants.scaleTimestamp(pts, 1000000L, 90000L, RoundingMode.DOWN));
        }
    }
}
