/*
 * Declares the player operations that the views use: renderer and track parameter queries, the
 * timeline and window position, listener registration, the play-when-ready state, position and
 * duration, and seeking.
 */
package unnamed;

/** The player as the views see it (media3 Player); PlayerCore implements it. */
public interface MediaPlayerControl {
    boolean isRendererEnabled(int command);

    TrackParameters getTrackParameters();

    void prepareSource(TrackParameters parameters);

    Timeline getTrackSelector();

    Timeline getCurrentTimeline();

    int getCurrentWindowCount();

    int getCurrentWindowIndex();

    int getAudioSessionId();

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    int getPlaybackState();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    long getCurrentPosition();

    long getDuration();

    void seekTo(long positionMs);
}
