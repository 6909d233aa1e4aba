package unnamed;

/** Something that reports the tracks being played. */
public interface TrackProvider {
    Tracks getCurrentTracks();
}
