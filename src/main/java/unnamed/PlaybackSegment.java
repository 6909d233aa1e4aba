/*
 * Immutable value describing a time span in milliseconds together with a speedDivisor; equality,
 * hashing and toString all use the same three fields.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackSegment {
    public final long endMs;
    public final long startMs;
    public final int speedDivisor;

    public PlaybackSegment(int speedDivisor, long startMs, long endMs) {
        boolean z = true;
        // The span must be non-empty, with startMs strictly below endMs. For example, (0, 500)
        // passes and (500, 500) is rejected by Checks.checkArgument; speedDivisor is not checked.
        if (startMs >= endMs) {
            z = false;
        }
        Checks.checkArgument(z);
        this.startMs = startMs;
        this.endMs = endMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackSegment.class != obj.getClass()) {
            return false;
        }
        PlaybackSegment item = (PlaybackSegment) obj;
        return this.startMs == item.startMs && this.endMs == item.endMs && this.speedDivisor == item.speedDivisor;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, so equal segments hash alike.
        return Objects.hash(this.startMs, this.endMs, this.speedDivisor);
    }

    @Override
    public final String toString() {
        return 
            ("Segment: startTimeMs=" +
            this.startMs +
            ", endTimeMs=" +
            this.endMs +
            ", speedDivisor=" +
            this.speedDivisor);
    }
}
