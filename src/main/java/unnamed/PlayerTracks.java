package unnamed;

import java.util.List;

/** The player's tracks: {@link #groups} holds the groups ({@link TrackGroupSelection}). */
public final class PlayerTracks {
    public final List groups;

    public PlayerTracks(List groups) {
        this.groups = groups;
    }
}
