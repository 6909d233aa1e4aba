/*
 * Holds how far before and after a requested microsecond position a seek may land, and picks
 * between two sync points within that window. Both tolerances must be non-negative. exactTolerance
 * allows no shift, and syncBeforeOnly allows any earlier point but none later.
 */
package unnamed;

public final class TimeTolerance {
    public static final TimeTolerance exactTolerance = new TimeTolerance(0, 0);
    public static final TimeTolerance syncBeforeOnly = new TimeTolerance(Long.MAX_VALUE, 0);
    public final long toleranceAfterUs;
    public final long toleranceBeforeUs;

    static {
        new TimeTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
        new TimeTolerance(0L, Long.MAX_VALUE);
    }

    public TimeTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
        boolean z = true;
        AccessPolicy.checkArgument(toleranceBeforeUs >= 0);
        AccessPolicy.checkArgument((toleranceAfterUs < 0 ? false : z));
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public final long clampSeekTime(long positionUs, long firstSyncUs, long secondSyncUs) {
        long beforeUs = this.toleranceBeforeUs;
        long afterUs = this.toleranceAfterUs;
        // With both tolerances zero the position is returned unchanged and both sync points are
        // ignored.
        if (beforeUs == 0) {
            if (afterUs == 0) {
                return positionUs;
            }
        }
        String deviceInfo = MediaUtil.DEVICE_INFO;
        // Overflow is only possible when the operands differ in sign: positionUs -1000 with
        // beforeUs Long.MAX_VALUE wraps to a positive difference, so the else branch gives
        // Long.MIN_VALUE.
        long difference = positionUs - beforeUs;
        long subtractWithOverflowDefault;
        // saturated subtraction; any overflow falls back to Long.MIN_VALUE below
        if (((beforeUs ^ positionUs) >= 0L) | ((positionUs ^ difference) >= 0L)) {
            subtractWithOverflowDefault = difference;
        } else {
            subtractWithOverflowDefault = (difference >>> 63 ^ 1L) + Long.MAX_VALUE;
        }
        // A saturated result that differs from the raw difference is set to Long.MIN_VALUE, so the
        // window start becomes unbounded.
        if (subtractWithOverflowDefault == Long.MIN_VALUE && difference != Long.MIN_VALUE
                || subtractWithOverflowDefault == Long.MAX_VALUE && difference != Long.MAX_VALUE) {
            subtractWithOverflowDefault = Long.MIN_VALUE;
        }
        long addWithOverflowDefault = MediaUtil.addWithOverflowDefault(positionUs, afterUs);
        boolean z = true;
        // z2 and z tell whether the first and the second sync point lie in [positionUs - before,
        // positionUs + after].
        boolean z2 = subtractWithOverflowDefault <= firstSyncUs && firstSyncUs <= addWithOverflowDefault;
        if (subtractWithOverflowDefault > secondSyncUs || secondSyncUs > addWithOverflowDefault) {
            z = false;
        }
        // With tolerance (1000, 0) at 5000 the window is [4000, 5000]: syncs 3000 and 4500 give
        // 4500, and syncs 100 and 200 give the window start 4000, not a sync point.
        if (!z2 || !z) {
            if (z2) {
                return firstSyncUs;
            }
            if (!z) {
                return subtractWithOverflowDefault;
            }
            return secondSyncUs;
        } else if (Math.abs(firstSyncUs - positionUs) > Math.abs(secondSyncUs - positionUs)) {
            // With both points inside, the one closer to positionUs wins and a tie goes to
            // firstSyncUs.
            return secondSyncUs;
        } else {
            return firstSyncUs;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimeTolerance.class != obj.getClass()) {
            return false;
        }
        TimeTolerance timeTolerance = (TimeTolerance) obj;
        if (this.toleranceBeforeUs == timeTolerance.toleranceBeforeUs && this.toleranceAfterUs == timeTolerance.toleranceAfterUs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is cast to int, so tolerances that differ only in their upper 32 bits hash
        // alike.
        return (((int) this.toleranceBeforeUs) * 31) + ((int) this.toleranceAfterUs);
    }
}
