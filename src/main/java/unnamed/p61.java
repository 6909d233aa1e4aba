package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Track selection parameters under their obfuscated names: a() copies them (buildUpon and
 * build), e() puts a track override, i() disables or enables a track type.
 */
public final class p61 {
    public final Map<h61, TrackRequest> overrides = new HashMap<>();
    public final Set<Integer> disabledTrackTypes = new HashSet<>();

    public final p61 a() {
        p61 copy = new p61();
        copy.overrides.putAll(overrides);
        copy.disabledTrackTypes.addAll(disabledTrackTypes);
        return copy;
    }

    public final p61 e(TrackRequest override) {
        overrides.put(override.group, override);
        return this;
    }

    public final p61 i(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }
}
