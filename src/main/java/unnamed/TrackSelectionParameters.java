package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Track selection parameters: copy() copies them (buildUpon and build), addOverride() puts a
 * track override, setTrackTypeDisabled() disables or enables a track type.
 */
public final class TrackSelectionParameters {
    public final Map<PlayerTrackGroup, TrackRequest> overrides = new HashMap<>();
    public final Set<Integer> disabledTrackTypes = new HashSet<>();

    public final TrackSelectionParameters copy() {
        TrackSelectionParameters copy = new TrackSelectionParameters();
        copy.overrides.putAll(overrides);
        copy.disabledTrackTypes.addAll(disabledTrackTypes);
        return copy;
    }

    public final TrackSelectionParameters addOverride(TrackRequest override) {
        overrides.put(override.group, override);
        return this;
    }

    public final TrackSelectionParameters setTrackTypeDisabled(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }
}
