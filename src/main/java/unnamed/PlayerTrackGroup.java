package unnamed;

/** A group of tracks of one kind as the player's track lists show it (type: the track type). */
public final class PlayerTrackGroup {
    public int type;
}
