package unnamed;

import java.util.List;

/** The cues shown at one time. */
public final class CueGroup {
    public final List cues;

    public CueGroup(List cues) {
        this.cues = cues;
    }
}
