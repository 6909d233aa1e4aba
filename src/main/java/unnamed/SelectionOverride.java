package unnamed;

import java.util.List;

/** Forces the selection of some tracks of a group (media3 TrackSelectionOverride). */
public final class SelectionOverride {
    public final TrackGroup trackGroup;
    public final List trackIndices;

    public SelectionOverride(TrackGroup trackGroup, List trackIndices) {
        this.trackGroup = trackGroup;
        this.trackIndices = trackIndices;
    }
}
