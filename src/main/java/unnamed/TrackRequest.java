package unnamed;

import java.util.List;

/** Forces the given tracks of a group (media3 TrackSelectionOverride). */
public final class TrackRequest {
    public final PlayerTrackGroup group;
    public final List trackIndices;

    public TrackRequest(PlayerTrackGroup group, List trackIndices) {
        this.group = group;
        this.trackIndices = trackIndices;
    }
}
