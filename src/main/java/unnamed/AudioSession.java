package unnamed;

/** A player's audio session: its analytics collector takes the metrics listeners. */
public class AudioSession {
    public PlaybackController playbackController;
}
