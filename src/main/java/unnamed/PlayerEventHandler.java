/*
 * Routes player callbacks to one of three kinds of target, chosen when the handler is built: a
 * single preview panel (kind 0), a multiview stream pane (kind 1), or a polling host (any other
 * kind). Only four callbacks act on anything. Playback-state and loading changes update spinners,
 * status text and the global playing flag. Player errors drive reconnect and retry scheduling with
 * growing delays, and onPlayerEventF refreshes the host's pollers. The handler's own fields are
 * final; retry counters and timestamps live on the target.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.solmedor.player.multiview.MultiViewActivity;

import java.util.List;

/**
 * Klass för att hantera callbacks från andra delar av appen.
 */
public final class PlayerEventHandler implements PlayerListener {
    /**
     * Selects the branch in every callback and how target is cast: 0 means PlayerPreview, 1 means
     * StreamPane, and any other value means PollingHost (used only by onPlayerEventF).
     */
    public final int kind;
    /**
     * Must match kind, because each acting branch casts it without checking and would throw
     * ClassCastException on a mismatch.
     */
    public final Object target;

    public PlayerEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * No kind reacts here, and each case returns at once. The same holds for every callback below
     * that switches on kind without reading target.
     */
    @Override
    public final void onAudioAttributesChanged(PlaybackParameters params) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPlayerEventC(PlayerEvent ev) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPlayerErrorD(CommentMetadata err) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * For a preview, the spinner follows both the state and any pending reconnect. For a pane,
     * only the loading container follows the state. State 3 clears the retry bookkeeping for both
     * kinds.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                PlayerPreview panel = (PlayerPreview) obj;
                // A scheduled reconnectRunnable keeps the spinner on whatever the state, not only
                // during state 2.
                boolean buffering = state == 2 || panel.reconnectRunnable != null;
                PlayerPreview.showSpinner(panel, buffering);
                // On state 3 the timestamp is written only when it is 0, so repeated state-3
                // reports keep the first one. Any other state resets it to 0. Example: state 3 at
                // 10000 ms stores 10000, a later state 3 at 12000 keeps 10000, and state 2 resets
                // it to 0.
                if (state == 3) {
                    if (panel.retryDeadlineMillis == 0L) {
                        panel.retryDeadlineMillis = SystemClock.elapsedRealtime();
                    }
                    // 8 is View.GONE, so the status text is hidden once state 3 is reached.
                    panel.statusText.setVisibility(8);
                } else {
                    panel.retryDeadlineMillis = 0L;
                }
                return;
            }
            case 1: {
                StreamPane pane = (StreamPane) obj;
                // 0 is View.VISIBLE and 8 is View.GONE, so the container is shown only while the
                // state is 2.
                pane.container.setVisibility(state == 2 ? 0 : 8);
                // Reaching state 3 ends any reconnect cycle. The count, the flag and the window go
                // back to their starting values, so the next error in onPlayerErrorChanged starts
                // over with a 5 s delay and the full quick-retry allowance.
                if (state == 3) {
                    pane.statusText.setVisibility(8);
                    pane.retryCount = 0;
                    pane.reconnecting = false;
                    pane.retryWindowStart = 0;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onMediaItemChanged(MediaItem2 mi, int reason) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(int w, int h) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onCuesChanged(SubtitleCue cue) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playing) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * The preview reports the callback's flag directly. A pane ignores the flag and reports
     * whether any pane of its host is playing, so one pane stopping does not clear the global flag
     * while another still plays.
     */
    @Override
    public final void onLoadingChanged(boolean loading) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                ManagementController.setPlaying(loading);
                // The icon shows pause while the flag is true and play_arrow while it is false.
                UiStyles.setIconGlyph(((PlayerPreview) obj).pauseIcon, loading ? "pause" : "play_arrow");
                return;
            }
            case 1: {
                MultiViewActivity host = (MultiViewActivity) ((StreamPane) obj).host;
                // A pane without a host reports nothing.
                if (host != null) {
                    // Playing as long as any pane of the multiview is playing
                    boolean anyPlaying = false;
                    for (Object item : host.panes) {
                        PlayerCore s = ((StreamPane) item).state;
                        // A pane with a null state counts as not playing. Example: panes [playing,
                        // null, paused] give true.
                        anyPlaying |= s != null && s.isPlaying();
                    }
                    ManagementController.setPlaying(anyPlaying);
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onVideoSizeChangedA(ScaledSize sz) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onRepeatModeChangedB(int rm) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onShuffleModeChanged(boolean shuffle) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onSeekBackIncrementChanged(int ms) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Only the default kind acts: target is cast to PollingHost and its four pollers are refreshed
     * one after another. Kinds 0 and 1 ignore the event.
     */
    @Override
    public final void onPlayerEventF(EventData ev) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                PollingHost host = (PollingHost) obj;
                host.playbackPoller.refresh();
                host.progressPoller.refresh();
                host.statusPoller.refresh();
                host.metadataPoller.refresh();
                return;
            }
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PositionInfo oldPos, PositionInfo newPos) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onSkipSilenceChanged(boolean skip) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onRepeatModeChangedI(int rm) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata md) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTimelineChanged(Timeline tl, int reason) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPlayerErrorO(PlayerMessageRequest err) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPlaybackParametersChanged(TrackParameters params) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Unlike onPlaybackStateChanged, this variant is ignored by every kind, so state handling
     * belongs in the other method.
     */
    @Override
    public final void onPlaybackStateChangedQ(int state) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * For a preview, a 404 the panel can reconnect from is absorbed; any other error resets retry
     * state and shows a fixed message. For a pane, the code picks a slow network reconnect cycle,
     * a quick retry or a final failure message. The stream-limit case skips both kinds of retry.
     */
    @Override
    public final void onPlayerErrorChanged(PlayerMessageRequest err) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                PlayerPreview p = (PlayerPreview) obj;
                // Because && short-circuits, tryReconnect is called only for a 404. If it returns
                // false, the code falls through to the error display.
                if (AtomicUtil.getHttpStatus(err) == 404 && p.tryReconnect()) return;
                // Retry state is reset and the spinner hidden before the message is shown.
                p.resetRetry();
                TextView t = p.statusText; PlayerPreview.showSpinner(p, false);
                // The message text depends on LocaleFlags.arabic.
                t.setText(LocaleFlags.arabic ? "تعذّر تشغيل هذه القناة" : "This channel could not be played");
                t.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                StreamPane pane = (StreamPane) obj;
                // HTTP 429 on the first HTTP failure in the cause chain means the stream limit is reached
                boolean limit = false;
                // The limit check runs only for error code 2004, so a 429 under any other code
                // leaves limit false.
                if (err.errorCode == 2004) {
                    Throwable t = err.getCause();
                    while (t != null) {
                        if (t instanceof HttpStatusException) {
                            limit = ((HttpStatusException) t).statusCode == 429;
                            break;
                        }
                        t = t.getCause();
                    }
                }
                // This second walk looks for the first HttpStatusException for any error code and
                // leaves 0 when none is found. Example: a chain of IOException then
                // HttpStatusException(503) gives 503.
                int httpStatus = 0;
                Throwable t = err.getCause();
                while (t != null) {
                    if (t instanceof HttpStatusException) {
                        httpStatus = ((HttpStatusException) t).statusCode;
                        break;
                    }
                    t = t.getCause();
                }
                // An error that hits the limit, or one on an inactive pane, skips both retry paths
                // and goes straight to the final message.
                if (!limit && pane.isActive()) {
                    // Only a network-level failure starts a reconnect cycle; once started, any error continues it
                    boolean netTransient = httpStatus <= 0
                        && (err.errorCode == 2000
                        || err.errorCode == 2001
                        || err.errorCode == 2002);
                    // A reconnecting flag left true lets even errors that carry an HTTP status
                    // enter this block. The flag stays true until the cycle gives up below, or
                    // until state 3 clears it.
                    if (netTransient || pane.reconnecting) {
                        // Starting a cycle stamps reconnectStartedAt and zeroes the window and the
                        // count, so the delays begin again at 5 s.
                        if (!pane.reconnecting) {
                            pane.reconnecting = true;
                            pane.reconnectStartedAt = SystemClock.elapsedRealtime();
                            pane.retryWindowStart = 0;
                            pane.retryCount = 0;
                        }
                        long now = SystemClock.elapsedRealtime();
                        // netUp starts true, so a null ConnectivityManager or an exception while
                        // asking leaves it true, and unknown connectivity is treated like a
                        // working network. Otherwise it needs an active network with both the
                        // INTERNET and VALIDATED capabilities.
                        boolean netUp = true;
                        try {
                            ConnectivityManager cm =
                                (ConnectivityManager) pane.getContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (cm != null) {
                                Network n = cm.getActiveNetwork();
                                if (n == null) netUp = false;
                                else {
                                    NetworkCapabilities nc = cm.getNetworkCapabilities(n);
                                    netUp = nc != null
                                        && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                        && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                                }
                            }
                        } catch (Exception ignored) {}
                        // Give up after 2 minutes with a working network, or 10 minutes without one
                        boolean keepRetrying = true;
                        // The 2-minute window opens at the first error seen while the network is
                        // up and is reset by any error seen while it is down. Example: up at 0 s,
                        // down at 90 s, up at 100 s (the window reopens), and the next error at
                        // 220 s or later gives up. The 10-minute limit counts from
                        // reconnectStartedAt whatever the window does. Giving up is checked only
                        // when an error arrives.
                        if (netUp) {
                            if (pane.retryWindowStart == 0) pane.retryWindowStart = now;
                            else if (now - pane.retryWindowStart >= 120_000L) { keepRetrying = false; pane.reconnecting = false; }
                        } else {
                            pane.retryWindowStart = 0;
                            if (now - pane.reconnectStartedAt >= 600_000L) { keepRetrying = false; pane.reconnecting = false; }
                        }
                        // The delay depends on the count after the increment: 1 gives 5 s, 2 gives
                        // 15 s, and 3 or more give 30 s. Returning here skips the quick-retry
                        // block.
                        if (keepRetrying) {
                            pane.retryCount++;
                            pane.container.setVisibility(View.VISIBLE);
                            pane.statusText.setTextColor(UiStyles.colorGold);
                            pane.statusText.setText("Connection lost — reconnecting…");
                            pane.statusText.setVisibility(View.VISIBLE);
                            // clearPending runs while pendingRetry still refers to the previous
                            // task, and only then is the new task stored.
                            pane.clearPending();
                            RetryTask retry = new RetryTask(this, 0);
                            pane.pendingRetry = retry;
                            pane.handler.postDelayed(retry,
                                pane.retryCount <= 1 ? 5000L
                                    : (pane.retryCount == 2 ? 15000L : 30000L));
                            return;
                        }
                    }
                }
                // Reached when no cycle is running, or when one has just given up (reconnecting is
                // now false). Delays are retryCount times 3 s, which gives 3, 6, 9 and 12 s. A
                // reconnect cycle raises the same counter, so a cycle that gave up at count 3 gets
                // one more quick retry at 12 s, and one at count 4 or more goes straight to the
                // message.
                if (!limit && pane.retryCount < 4 && pane.isActive()) {
                    pane.retryCount++;
                    pane.container.setVisibility(View.VISIBLE);
                    pane.statusText.setVisibility(View.GONE);
                    pane.clearPending();
                    RetryTask retry = new RetryTask(this, 1);
                    pane.pendingRetry = retry;
                    pane.handler.postDelayed(retry, pane.retryCount * 3000L);
                    return;
                }
                // Final path: the container is hidden and the message is shown in pale red (ARGB
                // 0xFFFFB4B4). A pane that was not hit by the limit stays in place, and its host
                // is not touched.
                pane.container.setVisibility(View.GONE);
                pane.statusText.setTextColor(0xFFFFB4B4);
                pane.statusText.setText(limit
                    ? "All your streams are in use"
                    : "Couldn't play this — press OK to pick another");
                pane.statusText.setVisibility(View.VISIBLE);
                Object host = pane.host;
                if (host != null) {
                    MultiViewActivity activity = (MultiViewActivity) host;
                    if (limit) {
                        // The index is read before release. An index of -1 skips clearing the
                        // source slot, but audio focus, the status text and the dialog are still
                        // updated.
                        int idx = activity.panes.indexOf(pane);
                        pane.release();
                        if (idx >= 0) activity.sources.set(idx, null);
                        activity.updateAudioFocus();
                        activity.updateStatusText();
                        activity.showLimitDialog();
                    }
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onSeekProcessed(boolean processed) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onCuesListChanged(List list) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChangedW(int reason, boolean playing) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionChanged(int reason, boolean suppressed) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onVolumeChangedY(float vol) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }

    private final void previewAudioAttributesChanged(PlaybackParameters params) {}
    private final void paneAudioAttributesChanged(PlaybackParameters params) {}
    private final void hostAudioAttributesChanged(PlaybackParameters params) {}
    private final void previewPlayerEvent(PlayerEvent ev) {}
    private final void panePlayerEvent(PlayerEvent ev) {}
    private final void hostPlayerEvent(PlayerEvent ev) {}
    private final void previewCommentMetadata(CommentMetadata err) {}
    private final void paneCommentMetadata(CommentMetadata err) {}
    private final void hostCommentMetadata(CommentMetadata err) {}
    private final void hostPlaybackStateChanged(int state) {}
    private final void previewMediaItemChanged(MediaItem2 mi, int reason) {}
    private final void paneMediaItemChanged(MediaItem2 mi, int reason) {}
    private final void hostMediaItemChanged(MediaItem2 mi, int reason) {}
    private final void previewIsPlayingChanged(boolean playing) {}
    private final void paneIsPlayingChanged(boolean playing) {}
    private final void hostIsPlayingChanged(boolean playing) {}
    private final void previewVideoSizeChanged(int w, int h) {}
    private final void paneVideoSizeChanged(int w, int h) {}
    private final void hostVideoSizeChanged(int w, int h) {}
    private final void previewCuesChanged(SubtitleCue cue) {}
    private final void paneCuesChanged(SubtitleCue cue) {}
    private final void hostCuesChanged(SubtitleCue cue) {}
    private final void previewTracksChanged(Tracks tracks) {}
    private final void paneTracksChanged(Tracks tracks) {}
    private final void hostTracksChanged(Tracks tracks) {}
    private final void previewPlayWhenReadyChanged(int reason, boolean playing) {}
    private final void panePlayWhenReadyChanged(int reason, boolean playing) {}
    private final void hostPlayWhenReadyChanged(int reason, boolean playing) {}
    private final void hostLoadingChanged(boolean loading) {}
    private final void previewScaledSizeChanged(ScaledSize sz) {}
    private final void paneScaledSizeChanged(ScaledSize sz) {}
    private final void hostScaledSizeChanged(ScaledSize sz) {}
    private final void previewRepeatModeChanged(int rm) {}
    private final void paneRepeatModeChanged(int rm) {}
    private final void hostRepeatModeChanged(int rm) {}
    private final void previewShuffleModeChanged(boolean shuffle) {}
    private final void paneShuffleModeChanged(boolean shuffle) {}
    private final void hostShuffleModeChanged(boolean shuffle) {}
    private final void previewSeekBackIncrementChanged(int ms) {}
    private final void paneSeekBackIncrementChanged(int ms) {}
    private final void hostSeekBackIncrementChanged(int ms) {}
    private final void previewEventData(EventData ev) {}
    private final void paneEventData(EventData ev) {}
    private final void previewPositionDiscontinuity(int reason, PositionInfo oldPos, PositionInfo newPos) {}
    private final void panePositionDiscontinuity(int reason, PositionInfo oldPos, PositionInfo newPos) {}
    private final void hostPositionDiscontinuity(int reason, PositionInfo oldPos, PositionInfo newPos) {}
    private final void previewSkipSilenceChanged(boolean skip) {}
    private final void paneSkipSilenceChanged(boolean skip) {}
    private final void hostSkipSilenceChanged(boolean skip) {}
    private final void previewRepeatModeUpdated(int rm) {}
    private final void paneRepeatModeUpdated(int rm) {}
    private final void hostRepeatModeUpdated(int rm) {}
    private final void previewMediaMetadataChanged(MediaMetadata md) {}
    private final void paneMediaMetadataChanged(MediaMetadata md) {}
    private final void hostMediaMetadataChanged(MediaMetadata md) {}
    private final void previewTimelineChanged(Timeline tl, int reason) {}
    private final void paneTimelineChanged(Timeline tl, int reason) {}
    private final void hostTimelineChanged(Timeline tl, int reason) {}
    private final void previewPlayerError(PlayerMessageRequest err) {}
    private final void panePlayerError(PlayerMessageRequest err) {}
    private final void hostPlayerError(PlayerMessageRequest err) {}
    private final void previewPlaybackParametersChanged(TrackParameters params) {}
    private final void panePlaybackParametersChanged(TrackParameters params) {}
    private final void hostPlaybackParametersChanged(TrackParameters params) {}
    private final void previewPlaybackStateUpdated(int state) {}
    private final void panePlaybackStateUpdated(int state) {}
    private final void hostPlaybackStateUpdated(int state) {}
    private final void hostPlayerErrorChanged(PlayerMessageRequest err) {}
    private final void previewSeekProcessed(boolean processed) {}
    private final void paneSeekProcessed(boolean processed) {}
    private final void hostSeekProcessed(boolean processed) {}
    private final void previewRenderedFirstFrame() {}
    private final void paneRenderedFirstFrame() {}
    private final void hostRenderedFirstFrame() {}
    private final void previewCuesListChanged(List list) {}
    private final void paneCuesListChanged(List list) {}
    private final void hostCuesListChanged(List list) {}
    private final void previewPlayWhenReadyUpdated(int reason, boolean playing) {}
    private final void panePlayWhenReadyUpdated(int reason, boolean playing) {}
    private final void hostPlayWhenReadyUpdated(int reason, boolean playing) {}
    private final void previewPlaybackSuppressionChanged(int reason, boolean suppressed) {}
    private final void panePlaybackSuppressionChanged(int reason, boolean suppressed) {}
    private final void hostPlaybackSuppressionChanged(int reason, boolean suppressed) {}
    private final void previewVolumeChanged(float vol) {}
    private final void paneVolumeChanged(float vol) {}
    private final void hostVolumeChanged(float vol) {}
}
