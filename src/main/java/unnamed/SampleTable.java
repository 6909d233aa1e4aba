/*
 * Wraps the track groups of a period as an array with its length fixed at construction. Two tables
 * are equal when they hold equal groups in the same order, and get with an index outside
 * 0..length-1 throws.
 */
package unnamed;

import java.util.Arrays;

/** The track groups of a period (media3 TrackGroupArray). */
public final class SampleTable {
    public final TrackGroup[] groups;
    public final int length;

    public SampleTable(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public final TrackGroup get(int index) {
        return groups[index];
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SampleTable && Arrays.equals(groups, ((SampleTable) obj).groups);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(groups);
    }
}
