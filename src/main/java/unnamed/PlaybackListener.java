/*
 * Callbacks for a playback session's start, state, position, play-when-ready flag, buffering,
 * volume, title, errors and end. Each passes the session first, so one listener can follow several
 * sessions.
 */
package unnamed;

/** Callback for PlaybackSession events. */
public interface PlaybackListener {
    void onPlaybackStarted(PlaybackSession session);
    void onPlaybackStateChanged(PlaybackSession session, int playbackState);
    void onPositionChanged(PlaybackSession session, int position);
    void onPlayWhenReadyChanged(PlaybackSession session, boolean playWhenReady);
    void onBufferingChanged(PlaybackSession session, int bufferingState);
    void onVolumeChanged(PlaybackSession session, int volume);
    void onTitleChanged(PlaybackSession session, String title);
    void onErrorMessage(PlaybackSession session, String message);
    void onPlaybackEnded(PlaybackSession session);
}
