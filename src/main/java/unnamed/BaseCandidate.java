package unnamed;

/** A track of a group that a track selector weighs against the others. */
public abstract class BaseCandidate {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final Format format;

    public BaseCandidate(int rendererIndex, TrackGroup group, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.getFormat(trackIndex);
    }

    public abstract int getSelectionLevel();

    /** Whether this track may be selected together with the other one. */
    public abstract boolean matches(BaseCandidate other);
}
