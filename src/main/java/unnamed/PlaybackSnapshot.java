/*
 * Records one immutable player state: timeline, current period, position, discontinuity position,
 * playback state, play-when-ready and error. Changes are made by copying: withState and
 * withPlayWhenReady each return a new snapshot with only the named fields replaced, so a holder of
 * an older snapshot keeps its values and PlayerCore can compare old and new field by field.
 */
package unnamed;

/** An immutable state of the player (media3 PlaybackInfo). Positions in microseconds. */
public final class PlaybackSnapshot {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long positionUs;
    public final long discontinuityPositionUs;
    public final int playbackState;
    public final boolean playWhenReady;
    public final PlayerMessageRequest playbackError;

    public PlaybackSnapshot(Timeline timeline, MediaPeriodId periodId, long positionUs, long discontinuityPositionUs, int playbackState, boolean playWhenReady, PlayerMessageRequest playbackError) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.discontinuityPositionUs = discontinuityPositionUs;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.playbackError = playbackError;
    }

    /**
     * The error is replaced together with the state, so passing null clears a previous error.
     */
    public final PlaybackSnapshot withState(int playbackState, PlayerMessageRequest playbackError) {
        return new PlaybackSnapshot(timeline, periodId, positionUs, discontinuityPositionUs, playbackState, playWhenReady, playbackError);
    }

    public final PlaybackSnapshot withPlayWhenReady(boolean playWhenReady) {
        return new PlaybackSnapshot(timeline, periodId, positionUs, discontinuityPositionUs, playbackState, playWhenReady, playbackError);
    }
}
