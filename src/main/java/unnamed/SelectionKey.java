/*
 * Stores its constructor arguments unchanged in final fields and compares instances field by
 * field, which makes it usable as a key in hash-based collections. It has no behaviour beyond
 * construction, equals and hashCode.
 */
package unnamed;

import java.util.Objects;

/**
 * An immutable value of two positions, each with its {@link Timeline}, index and
 * {@link MediaPeriodId}, plus two further times. Equality and hashing cover every field.
 */
public final class SelectionKey {
    public final long startPosition;
    public final Timeline leftFormat;
    public final int leftIndex;
    public final MediaPeriodId leftSource;
    public final long endPosition;
    public final Timeline rightFormat;
    public final int rightIndex;
    public final MediaPeriodId rightSource;
    public final long bufferedPosition;
    public final long totalDuration;

    public SelectionKey(long startPosition, Timeline leftFormat, int leftIndex, MediaPeriodId leftSource, long endPosition, Timeline rightFormat, int rightIndex, MediaPeriodId rightSource, long bufferedPosition, long totalDuration) {
        this.startPosition = startPosition;
        this.leftFormat = leftFormat;
        this.leftIndex = leftIndex;
        this.leftSource = leftSource;
        this.endPosition = endPosition;
        this.rightFormat = rightFormat;
        this.rightIndex = rightIndex;
        this.rightSource = rightSource;
        this.bufferedPosition = bufferedPosition;
        this.totalDuration = totalDuration;
    }

    /**
     * Matches only another SelectionKey of the exact same class. Primitives are compared first,
     * then leftFormat with its own equals, so this key's leftFormat must be non-null; the other
     * three objects may be null on either side.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class cls = obj.getClass();
                if (SelectionKey.class == cls) {
                    SelectionKey sliceType8Key = (SelectionKey) obj;
                    if (this.startPosition == sliceType8Key.startPosition && this.leftIndex == sliceType8Key.leftIndex && this.endPosition == sliceType8Key.endPosition && this.rightIndex == sliceType8Key.rightIndex && this.bufferedPosition == sliceType8Key.bufferedPosition && this.totalDuration == sliceType8Key.totalDuration && this.leftFormat.equals(sliceType8Key.leftFormat) && Objects.equals(this.leftSource, sliceType8Key.leftSource) && Objects.equals(this.rightFormat, sliceType8Key.rightFormat) && Objects.equals(this.rightSource, sliceType8Key.rightSource)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Hashes the same ten fields in constructor order, boxing the primitives for Objects.hash. A
     * null object contributes 0, matching the null handling of equals, so equal keys always give
     * equal hashes.
     */
    @Override
    public final int hashCode() {
        Long _ptsUs = Long.valueOf(this.startPosition);
        Integer _decodeOrderNumber = Integer.valueOf(this.leftIndex);
        Long _fileOffset = Long.valueOf(this.endPosition);
        Integer _adaptationSetId = Integer.valueOf(this.rightIndex);
        Long bufferedPositionValue = Long.valueOf(this.bufferedPosition);
        Long totalDurationValue = Long.valueOf(this.totalDuration);
        return Objects.hash(_ptsUs, this.leftFormat, _decodeOrderNumber, this.leftSource, _fileOffset, this.rightFormat, _adaptationSetId, this.rightSource, bufferedPositionValue, totalDurationValue);
    }
}
