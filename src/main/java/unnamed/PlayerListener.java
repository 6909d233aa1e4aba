/*
 * Declares the callbacks a player sends to its listeners, each with an empty default body, so an
 * implementer overrides only the events it needs; PlayerEventListener overrides just
 * onPlaybackStateChanged, onPlayerError and onIsPlayingChanged. Several names are overloaded with
 * different parameter types, and several events also appear under a second name ending in a
 * capital letter. An override takes effect only for the exact name and signature the caller
 * invokes.
 */
package unnamed;

import java.util.List;

/**
 * Listener of the engine player (media3 Player.Listener). Every callback is a no-op by default;
 * the renamed copies carry some events under two names (a readable one and one with an
 * obfuscated letter), and the player reports each event under both.
 */
public interface PlayerListener {
    default void onAudioAttributesChanged(AudioPlaybackAttributes audioAttributes) {}

    default void onAudioAttributesChanged(PlaybackParameters params) {}

    default void onAudioSessionIdChanged(int audioSessionId) {}

    default void onAvailableCommandsChanged(Commands commands) {}

    default void onCues(CueGroup cueGroup) {}

    default void onCues(List cues) {}

    default void onCuesChanged(SubtitleCue cue) {}

    default void onCuesListChanged(List list) {}

    default void onDeviceVolumeChanged(int volume, boolean muted) {}

    default void onIsLoadingChanged(boolean loading) {}

    default void onLoadingChanged(boolean loading) {}

    /**
     * PlayerEventListener times pauses here: paused at 1,000 ms and playing again at 301,000 ms
     * gives 300,000 ms, which meets its 300000 threshold and posts MainThreadDispatcher case 4.
     */
    default void onIsPlayingChanged(boolean playing) {}

    default void onMediaItemChanged(MediaItem2 mediaItem, int reason) {}

    default void onMediaItemTransition(MediaItem2 mediaItem, int reason) {}

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    default void onMetadata(CommentMetadata metadata) {}

    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

    default void onPlayWhenReadyChangedW(int reason, boolean playWhenReady) {}

    default void onPlayWhenReadyVisibilityChanged(boolean playWhenReady) {}

    default void onPlaybackParametersChanged(PlaybackParameters parameters) {}

    default void onPlaybackParametersChanged(TrackParameters parameters) {}

    /**
     * Separate from onPlaybackStateChangedQ below; overriding one does not receive calls made to
     * the other.
     */
    default void onPlaybackStateChanged(int state) {}

    default void onPlaybackStateChangedQ(int state) {}

    default void onPlaybackSuppressionChanged(int reason, boolean suppressed) {}

    default void onPlaybackSuppressionReasonChanged(int reason) {}

    /**
     * onPlayerErrorO and onPlayerErrorChanged take the same PlayerMessageRequest type, while
     * onPlayerErrorD takes CommentMetadata.
     */
    default void onPlayerError(PlayerMessageRequest error) {}

    default void onPlayerErrorO(PlayerMessageRequest error) {}

    default void onPlayerErrorChanged(PlayerMessageRequest error) {}

    default void onPlayerErrorD(CommentMetadata error) {}

    default void onPlayerEventC(PlayerEvent event) {}

    default void onPlayerEventF(EventData events) {}

    default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {}

    default void onRenderedFirstFrame() {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onRepeatModeChangedB(int repeatMode) {}

    default void onRepeatModeChangedI(int repeatMode) {}

    default void onSeekBackIncrementChanged(int incrementMs) {}

    default void onSeekProcessed(boolean processed) {}

    default void onShuffleModeChanged(boolean shuffle) {}

    default void onShuffleModeEnabledChanged(boolean shuffle) {}

    default void onSkipSilenceChanged(boolean skip) {}

    default void onSkipSilenceEnabledChanged(boolean skip) {}

    default void onSurfaceSizeChanged(int width, int height) {}

    default void onTimelineChanged(Timeline timeline, int reason) {}

    default void onTrackSelectionParametersChanged(TrackParameters parameters) {}

    default void onTracksChanged(Tracks tracks) {}

    /**
     * Overloaded with the int width and height form below, and separate from onVideoSizeChangedA,
     * which takes the same ScaledSize.
     */
    default void onVideoSizeChanged(ScaledSize size) {}

    default void onVideoSizeChanged(int width, int height) {}

    default void onVideoSizeChangedA(ScaledSize size) {}

    default void onVolumeChanged(int volume, boolean muted) {}

    default void onVolumeChangedVisibility(float volume) {}

    default void onVolumeChangedY(float volume) {}
}
