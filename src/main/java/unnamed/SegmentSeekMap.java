/*
 * Seek map that converts between two parallel arrays by linear interpolation. The array named
 * positionsBytes is read as milliseconds: when the constructor receives the sentinel
 * -9223372036854775807L, its last entry, converted to microseconds, becomes the duration. e clamps
 * a time to the range 0 to duration and interpolates it over positionsBytes into a timesUs value.
 * d interpolates the other way and converts the result to microseconds.
 */
package unnamed;

import android.util.Pair;

public final class SegmentSeekMap implements SeekMap {

    public final long[] positionsBytes;
    public final long durationUs;

    public final long[] timesUs;

    public SegmentSeekMap(long durationUs, long[] timesUs, long[] positionsBytes) {
        this.timesUs = timesUs;
        this.positionsBytes = positionsBytes;
        // Both arrays must be non-empty, since the last element is read here.
        this.durationUs = durationUs == -9223372036854775807L
                ? MediaUtil.msToUs(positionsBytes[positionsBytes.length - 1]) : durationUs;
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final long d(long positionUs) {
        return MediaUtil.msToUs(interpolate(positionUs, timesUs, positionsBytes).second);
    }

    @Override
    public final SeekPoints e(long timeUs) {
        timeUs = MediaUtil.usToMs(MediaUtil.constrainValue(timeUs, 0, durationUs));
        Pair<Long, Long> timeToPosition = interpolate(timeUs, positionsBytes, timesUs);
        SeekPoint seekPoint = new SeekPoint(MediaUtil.msToUs(timeToPosition.first), timeToPosition.second);
        // The same point is returned as both bounds of the pair.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final int f() {
        return -2147483647;
    }

    @Override
    public final long a() {
        return -1L;
    }

    @Override
    public final long g() {
        return durationUs;
    }

    /**
     * Floor-searches the key array, then interpolates linearly toward the next key. For example,
     * keys {0, 1000}, values {0, 5000} and input 250 give (250, 1250).
     */
    public static Pair<Long, Long> interpolate(long positionUs, long[] keyPointsUs,
                                               long[] keyPointsMs) {
        int index = MediaUtil.binarySearchFloor(keyPointsUs, positionUs, true);
        long clampedUs = keyPointsUs[index];
        long leastPoints = keyPointsMs[index];
        // At the last key there is no next point, so that key and its value are returned
        // unchanged, not the input.
        if (index + 1 == keyPointsUs.length) {
            return Pair.create(clampedUs, leastPoints);
        }
        long gapUs = keyPointsUs[index + 1];
        long gapMs = keyPointsMs[index + 1];
        // Equal neighbouring keys give fraction 0, which avoids dividing by zero and yields the
        // lower value.
        double fraction = gapUs == clampedUs ? 0 : ((double) positionUs - clampedUs) / (gapUs - clampedUs);
        return Pair.create(positionUs, (long) (fraction * (gapMs - leastPoints)) + leastPoints);
    }
}
