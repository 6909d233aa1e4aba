package unnamed;

/** A source of the playback position, and of the speed it advances at. */
public interface MediaClock {
    boolean isReady();

    long getPositionUs();

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);
}
