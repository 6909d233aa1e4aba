package unnamed;

import java.util.List;

/** Progress through the copies a detail page probes before playing (ContentDetailPage.probeNextSource). */
public final class ProbeState {
    public final List candidates;
    public int nextIndex;
    public boolean probed;
    public boolean exhausted;

    public ProbeState(List candidates) {
        this.candidates = candidates;
    }
}
