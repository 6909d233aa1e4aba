/*
 * Relays player events and view callbacks to one PlayerView and acts on only some of them. Cues go
 * to its subtitle view, and track changes follow the period that was playing. Playback-state and
 * play-when-ready changes refresh the view and then either show the controls or call e(false),
 * while first-frame and size events adjust the surrounding views. lastPeriodUid persists between
 * track events, and period is scratch storage reused by every timeline lookup. Most other
 * callbacks are left empty.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import java.util.List;

public final class PlayerViewListener implements PlayerListener, View.OnClickListener, VisibilityListener, RenderListener {

    /**
     * Uid of the period last seen while tracks were present, or null; it is cleared when the
     * timeline is empty or when that period no longer matches the current window.
     */
    public Object lastPeriodUid;
    public final PlayerView playerView;
    public final Period period;

    @Override
    public final void onClick(View view) {
        int viewConstant = PlayerView.O;
        // Each click is forwarded to j() whichever view was clicked.
        this.playerView.j();
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        SubtitleView subtitleView = playerView.p;
        // Cues are dropped when the view has no subtitle view.
        if (subtitleView != null) {
            subtitleView.setCues(cueGroup.cues);
        }
    }

    @Override
    public final void onCues(List cues) {

    }

    @Override
    public final void onTracksChanged(Tracks tracks) {

        MediaPlayerControl player2 = playerView.z;
        // Throws NullPointerException here when the view has no player.
        player2.getClass();
        Timeline timeline;
        // The timeline from getTrackSelector is used only when isRendererEnabled(17) is true;
        // otherwise the empty timeline forces the uid to be cleared.
        if (player2.isRendererEnabled(17)) {
            timeline = player2.getTrackSelector();
        } else {
            timeline = Timeline.EMPTY;
        }
        if (timeline.isEmpty()) {
            this.lastPeriodUid = null;
        } else {
            boolean hasTracks = player2.isRendererEnabled(30) && !player2.getCurrentTimeline().windows.isEmpty();
            Period period = this.period;
            // With tracks present, the uid of the period at getCurrentWindowCount() is remembered;
            // passing true asks getPeriod to fill in the uid.
            if (hasTracks) {
                this.lastPeriodUid = timeline.getPeriod(player2.getCurrentWindowCount(), period, true).uid;
            } else {
                Object obj = this.lastPeriodUid;
                if (obj != null) {
                    int indexOfPeriod = timeline.getIndexOfPeriod(obj);
                    // If the remembered period still maps to the current window index, the method
                    // returns without calling o(false); a missing period or a different window
                    // clears the uid and falls through.
                    if (indexOfPeriod != -1) {
                        int windowIndex = timeline.getPeriod(indexOfPeriod, period, false).windowIndex;
                        if (player2.getCurrentWindowIndex() == windowIndex) {
                            return;
                        }
                    }
                    this.lastPeriodUid = null;
                }
            }
        }
        // Reached on every path except that early return.
        playerView.o(false);
    }

    @Override
    public final void onMediaItemTransition(MediaItem2 mediaItem, int i) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }

    @Override
    public final void onAudioAttributesChanged(AudioPlaybackAttributes audioAttributes) {

    }

    @Override
    public final void onMetadata(CommentMetadata metadata) {

    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public final void onPlaybackStateChanged(int state) {

        int viewConstant = PlayerView.O;
        PlayerView pv = this.playerView;
        pv.l();
        pv.n();
        // When d() and L both hold, the controls are shown and e(false) is skipped; otherwise
        // e(false) runs.
        if (pv.d() && pv.L) {
            ControlsView controlsView = pv.s;
            if (controlsView != null) {
                controlsView.show();
            }
            return;
        }
        pv.e(false);

    }

    @Override
    public final void onIsLoadingChanged(boolean b) {

    }

    @Override
    public final void onAvailableCommandsChanged(Commands commands) {

    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean b) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {

    }

    @Override
    public final void onVisibilityChanged(int visibility) {

    }

    @Override
    public final void onIsPlayingChanged(boolean b) {

    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {

        int viewConstant = PlayerView.O;
        PlayerView pv = this.playerView;
        // Same as onPlaybackStateChanged, except that n() is not called first.
        pv.l();
        if (pv.d() && pv.L) {
            ControlsView controlsView = pv.s;
            if (controlsView != null) {
                controlsView.show();
            }
            return;
        }
        pv.e(false);
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
        int viewConstant = PlayerView.O;
        PlayerView pv = this.playerView;
        // Only shows the controls; unlike the two handlers above, it never calls e(false).
        if (pv.d() && pv.L) {
            ControlsView controlsView = pv.s;
            if (controlsView != null) {
                controlsView.show();
            }
        }
    }

    @Override
    public final void onPlayWhenReadyVisibilityChanged(boolean b) {

    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean b) {

    }

    @Override
    public final void onVolumeChangedVisibility(float v) {

    }

    @Override
    public final void onVolumeChanged(int i, boolean b) {

    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public final void onVideoSizeChanged(ScaledSize size) {

        boolean b = size.equals(ScaledSize.ZERO);
        if (!b) {
            PlayerView pv = this.playerView;
            MediaPlayerControl player = pv.z;
            // k() runs only for a non-zero size with a player whose getAudioSessionId() is not 1.
            if (player != null && player.getAudioSessionId() != 1) {
                pv.k();
            }
        }

    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {

        PlayerView pv = this.playerView;
        View v = pv.k;
        int i = Build.VERSION.SDK_INT;
        // Acts only on API level 34 when the view k is a SurfaceView and N is set; the work is
        // posted to handler v rather than run inline.
        if (i == 34 && (v instanceof SurfaceView && pv.N)) {
            EntryTransformer ht = pv.m;
            // Throws here, before posting, if m is null.
            ht.getClass();
            Handler h = pv.v;
            SurfaceView sv = (SurfaceView) v;
            MainThreadDispatcher mtd = new MainThreadDispatcher(6, pv);
            h.post(new TaskDispatcher(ht, sv, mtd, 18));
        }

    }

    @Override
    public final void onRenderedFirstFrame() {

        PlayerView pv = this.playerView;
        View view = pv.j;
        if (view != null) {
            // 4 is View.INVISIBLE, so j keeps its place in the layout while hidden.
            view.setVisibility(4);
            // When b() holds, the image view n is hidden as well; otherwise c() runs instead.
            if (pv.b()) {
                ImageView iv = pv.n;
                if (iv != null) {
                    iv.setVisibility(4);
                }
            } else {
                pv.c();
            }
        }

    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackParameters parameters) {

    }

    @Override
    public final void onPlayerError(PlayerMessageRequest playerMessageRequest) {

    }

    @Override
    public final void onPlayerErrorChanged(PlayerMessageRequest playerMessageRequest) {

    }

    public PlayerViewListener(PlayerView playerView) {
        this.playerView = playerView;
        // One Period is allocated here and refilled by each getPeriod call in onTracksChanged.
        this.period = new Period();
    }

}
