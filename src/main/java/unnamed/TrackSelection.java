package unnamed;

/** The tracks chosen from one group for a renderer (media3 ExoTrackSelection). */
public interface TrackSelection {
    Format getSelectedFormat();
}
