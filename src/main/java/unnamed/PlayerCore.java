package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's player (media3 ExoPlayerImpl), as {@link PlayerBuilder} builds it. It decodes
 * nothing: it takes its media items, goes through the states idle (1), buffering (2), ready (3)
 * and ended (4), and reports positions, timelines and errors to its listeners. On prepare it
 * checks on a background thread that the item can be opened (a file exists, an http(s) URL answers
 * below 400); the result comes back as a playback-info update that DispatchTask case 18 applies.
 * While ready and playing, the position advances with the clock, and it reports itself loading
 * (it loads nothing but what it plays). Each item gets the media source its factory builds. The
 * obfuscated one- and two-letter methods are the same player under the names of PlayerApi (media3
 * Player).
 */
public final class PlayerCore implements PlayerApi, MediaPlayerControl, ExoPlayer, TrackProvider {
    private static final long TIME_UNSET = -9223372036854775807L;

    public final Context context;
    /** The renderer options it was built with: extension mode, frame-rate matching, audio delay. */
    public final Bundle options;
    public final Handler handler;
    public final PlaybackSpeed clock;
    public final BufferControl loadControl;
    public final MediaSourceFactory mediaSourceFactory;
    public final CopyOnWriteArrayList<PlayerListener> eventListeners = new CopyOnWriteArrayList<>();
    public final List notices = new CopyOnWriteArrayList();
    public final List<PlaylistItem> items = new ArrayList<>();
    public final Period period = new Period();
    public final PlayerTimelineWindow a = new PlayerTimelineWindow();
    public final UiDispatcher analytics;
    public UpdateQueue queue;
    public PlaybackSnapshot playbackInfo;
    public Format audioFormat;
    public int pendingAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int maskingIndex = -1;
    public long maskingPositionMs;
    public boolean released;
    public int repeatMode;
    public float volume = 1f;
    public int audioSessionId;
    public SpeedAndPitch playbackParameters = new SpeedAndPitch(1f, 1f);
    public TrackParameters trackParameters = TrackParameters.DEFAULT;
    public TrackSelectionParameters trackSelectionParameters = new TrackSelectionParameters();
    public Tracks tracks = Tracks.EMPTY;
    public android.view.Surface videoSurface;
    private long positionMs;
    private long positionRealtimeMs;
    private int generation;
    private int playWhenReadyReason = 1;
    private MediaItem2 notifiedItem;

    public PlayerCore(Context context, Bundle options, PlaybackSpeed clock, BufferControl loadControl, MediaSourceFactory mediaSourceFactory) {
        this.context = context;
        this.options = options;
        this.clock = clock;
        this.loadControl = loadControl;
        this.mediaSourceFactory = mediaSourceFactory;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.analytics = new UiDispatcher(clock);
        this.analytics.player = this;
        this.playbackInfo = new PlaybackSnapshot(Timeline.EMPTY, new MediaPeriodId(null, 0), 0, 0, 1, false, null);
    }

    // ---- playlist and transport ----

    public final void setMediaItem(MediaItem2 mediaItem) {
        V0();
        int oldIndex = currentItemIndex();
        items.clear();
        items.add(new PlaylistItem(mediaItem, mediaSourceFactory == null ? null : mediaSourceFactory.build(mediaItem)));
        audioFormat = null;
        maskingIndex = -1;
        maskingPositionMs = 0;
        generation++;
        rebase(0);
        Timeline timeline = playlistTimeline();
        int state = playbackInfo.playbackState == 1 ? 1 : 2;
        PlaybackSnapshot next = new PlaybackSnapshot(timeline, periodKey(timeline, 0), 0, 0, state, playbackInfo.playWhenReady, null);
        updatePlaybackInfo(next, 0, false, 0, TIME_UNSET, oldIndex, false);
        if (state != 1) {
            load();
        }
    }

    public final void prepare() {
        V0();
        if (playbackInfo.playbackState != 1) {
            return;
        }
        int state = items.isEmpty() ? 4 : 2;
        updatePlaybackInfo(playbackInfo.withState(state, null), 1, false, 0, TIME_UNSET, currentItemIndex(), false);
        if (state == 2) {
            load();
        }
    }

    public final void stop() {
        V0();
        generation++;
        rebase(getCurrentPosition());
        updatePlaybackInfo(playbackInfo.withState(1, null), 1, false, 0, TIME_UNSET, currentItemIndex(), false);
    }

    public final void release() {
        if (released) {
            return;
        }
        released = true;
        generation++;
        handler.removeCallbacksAndMessages(null);
        eventListeners.clear();
        audioFormat = null;
        playbackInfo = playbackInfo.withState(1, null);
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        V0();
        applyState(1, playWhenReady);
    }

    /** Changes play-when-ready for a reason of the system (3: audio becoming noisy). */
    public final void applyState(int reason, boolean playWhenReady) {
        if (playbackInfo.playWhenReady == playWhenReady) {
            return;
        }
        rebase(getCurrentPosition());
        playWhenReadyReason = reason;
        updatePlaybackInfo(playbackInfo.withPlayWhenReady(playWhenReady), 1, false, 0, TIME_UNSET, currentItemIndex(), false);
    }

    public final boolean getPlayWhenReady() {
        return playbackInfo.playWhenReady;
    }

    public final int getPlaybackState() {
        return playbackInfo.playbackState;
    }

    public final boolean isPlaying() {
        return isPlaying(playbackInfo);
    }

    public final void seekTo(long positionMs) {
        seekTo(currentItemIndex(), positionMs);
    }

    /** Seeks within an item; a ready player buffers again and becomes ready once the seek is done. */
    public final void seekTo(int itemIndex, long positionMs) {
        V0();
        if (itemIndex < 0 || (!items.isEmpty() && itemIndex >= items.size())) {
            return;
        }
        int oldIndex = currentItemIndex();
        long oldPositionMs = getCurrentPosition();
        maskingIndex = itemIndex;
        maskingPositionMs = Math.max(0, positionMs);
        rebase(maskingPositionMs);
        Timeline timeline = playbackInfo.timeline;
        MediaPeriodId key = timeline.isEmpty() ? playbackInfo.periodId : periodKey(timeline, itemIndex);
        boolean wasReady = playbackInfo.playbackState == 3 || playbackInfo.playbackState == 4;
        int state = wasReady ? 2 : playbackInfo.playbackState;
        PlaybackSnapshot next = new PlaybackSnapshot(timeline, key, maskingPositionMs * 1000, maskingPositionMs * 1000, state, playbackInfo.playWhenReady, playbackInfo.playbackError);
        PositionInfo oldPosition = positionInfo(oldIndex, oldPositionMs);
        updatePlaybackInfo(next, 1, false, 1, TIME_UNSET, oldIndex, false);
        PositionInfo newPosition = positionInfo(itemIndex, maskingPositionMs);
        for (PlayerListener listener : eventListeners) {
            listener.onPositionDiscontinuity(1, oldPosition, newPosition);
        }
        if (wasReady) {
            submit(3, null, generation);
        }
    }

    public final long getCurrentPosition() {
        if (isPlaying(playbackInfo)) {
            float speed = playbackParameters.speed;
            long position = positionMs + (long) ((clock.elapsedRealtime() - positionRealtimeMs) * speed);
            long durationMs = getDuration();
            return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
        }
        return positionMs;
    }

    public final long getContentPosition() {
        return getCurrentPosition();
    }

    /** The current item's length when its source told it (X-Content-Duration), else unset. */
    public final long getDuration() {
        int index = currentItemIndex();
        return index < items.size() ? items.get(index).durationMs : TIME_UNSET;
    }

    public final boolean isPrepared() {
        return playbackInfo.playbackState != 1;
    }

    public final void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(volume, 1f));
    }

    public final void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        for (PlayerListener listener : eventListeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    /** Records a message for the renderers of a track type; this player has none to deliver it to. */
    public final void applyAudioSession(int trackType, int payload, int messageType) {
        if (messageType == 10) {
            audioSessionId = payload;
        }
    }

    /** The surface video would be drawn on; nothing is decoded, so it is only kept. */
    public final void setVideoSurface(android.view.Surface surface) {
        videoSurface = surface;
    }

    // ---- timeline and tracks ----

    public final Timeline getCurrentTimeline() {
        return playbackInfo.timeline;
    }

    public final Timeline getTrackSelector() {
        return playbackInfo.timeline;
    }

    public final int getCurrentMediaItemIndex() {
        return currentItemIndex();
    }

    public final int getCurrentWindowIndex() {
        return currentItemIndex();
    }

    public final int getCurrentPeriodIndex() {
        Timeline timeline = playbackInfo.timeline;
        return timeline.isEmpty() ? maskingIndex == -1 ? 0 : maskingIndex : timeline.getIndexOfPeriod(playbackInfo.periodId.periodUid);
    }

    public final int getCurrentWindowCount() {
        return getCurrentPeriodIndex();
    }

    public final int currentItemIndex() {
        if (playbackInfo.timeline.isEmpty()) {
            return maskingIndex == -1 ? 0 : maskingIndex;
        }
        int periodIndex = playbackInfo.timeline.getIndexOfPeriod(playbackInfo.periodId.periodUid);
        return periodIndex == -1 ? 0 : playbackInfo.timeline.getPeriod(periodIndex, period, false).windowIndex;
    }

    @Override
    public final Tracks getCurrentTracks() {
        return tracks;
    }

    public final boolean isRendererEnabled(int command) {
        return !released;
    }

    public final TrackParameters getTrackParameters() {
        return trackParameters;
    }

    public final void prepareSource(TrackParameters parameters) {
        if (parameters.equals(trackParameters)) {
            return;
        }
        trackParameters = parameters;
        for (PlayerListener listener : eventListeners) {
            listener.onTrackSelectionParametersChanged(parameters);
        }
    }

    public final int getAudioSessionId() {
        return audioSessionId;
    }

    public final void addListener(PlayerListener listener) {
        eventListeners.addIfAbsent(listener);
    }

    public final void removeListener(PlayerListener listener) {
        eventListeners.remove(listener);
    }

    // ---- playback-info updates ----

    /**
     * Makes newInfo the player's state and tells the listeners what changed: the timeline, the
     * current item, the error, the state, play-when-ready and whether it is playing.
     */
    public final void updatePlaybackInfo(PlaybackSnapshot newInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityStartUs, int oldItemIndex, boolean seekProcessed) {
        PlaybackSnapshot old = playbackInfo;
        if (isPlaying(old) != isPlaying(newInfo)) {
            rebase(getCurrentPosition());
        }
        playbackInfo = newInfo;
        int newItemIndex = currentItemIndex();
        boolean timelineChanged = old.timeline != newInfo.timeline;
        MediaItem2 mediaItem = newItemIndex < items.size() ? items.get(newItemIndex).mediaItem : null;
        boolean itemChanged = mediaItem != notifiedItem;
        notifiedItem = mediaItem;
        if (newInfo.playbackState == 3 && audioFormat == null) {
            FormatBuilder format = new FormatBuilder();
            format.sampleMimeType = "audio/mp4a-latm";
            format.channelCount = 2;
            format.sampleRate = 48000;
            audioFormat = new Format(format);
        } else if (newInfo.playbackState == 1) {
            audioFormat = null;
        }
        for (PlayerListener listener : eventListeners) {
            if (timelineChanged) {
                listener.onTimelineChanged(newInfo.timeline, timelineChangeReason);
            }
            if (positionDiscontinuity) {
                listener.onPositionDiscontinuity(discontinuityReason, positionInfo(oldItemIndex, discontinuityStartUs == TIME_UNSET ? 0 : discontinuityStartUs / 1000), positionInfo(newItemIndex, getCurrentPosition()));
            }
            if (itemChanged) {
                listener.onMediaItemTransition(mediaItem, 3);
                listener.onMediaItemChanged(mediaItem, 3);
            }
            if (old.playbackError != newInfo.playbackError) {
                listener.onPlayerErrorChanged(newInfo.playbackError);
                if (newInfo.playbackError != null) {
                    listener.onPlayerError(newInfo.playbackError);
                    listener.onPlayerErrorO(newInfo.playbackError);
                }
            }
            if (old.playbackState != newInfo.playbackState) {
                listener.onPlaybackStateChanged(newInfo.playbackState);
                listener.onPlaybackStateChangedQ(newInfo.playbackState);
            }
            if (old.playWhenReady != newInfo.playWhenReady) {
                listener.onPlayWhenReadyChanged(playWhenReadyReason, newInfo.playWhenReady);
                listener.onPlayWhenReadyChangedW(playWhenReadyReason, newInfo.playWhenReady);
            }
            if (isPlaying(old) != isPlaying(newInfo)) {
                listener.onIsPlayingChanged(isPlaying(newInfo));
                // Nothing is loaded but what is played, so the loading flag is the playing flag.
                listener.onIsLoadingChanged(isPlaying(newInfo));
                listener.onLoadingChanged(isPlaying(newInfo));
            }
        }
        scheduleEnd();
        if (old.playbackState != 3 && newInfo.playbackState == 3) {
            for (PlayerListener listener : eventListeners) {
                listener.onTracksChanged(tracks);
                listener.onRenderedFirstFrame();
            }
        }
    }

    /** While playing an item of known length, arranges for its end: ended, or from the start again when repeating. */
    private void scheduleEnd() {
        handler.removeCallbacks(endOfItem);
        long durationMs = getDuration();
        if (isPlaying(playbackInfo) && durationMs != TIME_UNSET) {
            long remainingMs = Math.max(0, durationMs - getCurrentPosition());
            handler.postDelayed(endOfItem, (long) (remainingMs / Math.max(0.01f, playbackParameters.speed)));
        }
    }

    private final Runnable endOfItem = () -> {
        long durationMs = getDuration();
        if (!isPlaying(playbackInfo) || durationMs == TIME_UNSET || getCurrentPosition() < durationMs) {
            scheduleEnd();
        } else if (repeatMode != 0) {
            PositionInfo from = positionInfo(currentItemIndex(), durationMs);
            rebase(0);
            for (PlayerListener listener : eventListeners) {
                listener.onPositionDiscontinuity(0, from, positionInfo(currentItemIndex(), 0));
            }
            scheduleEnd();
        } else {
            rebase(durationMs);
            updatePlaybackInfo(playbackInfo.withState(4, null), 1, false, 0, TIME_UNSET, currentItemIndex(), false);
        }
    };

    private static boolean isPlaying(PlaybackSnapshot info) {
        return info.playbackState == 3 && info.playWhenReady;
    }

    private void rebase(long positionMs) {
        this.positionMs = positionMs;
        this.positionRealtimeMs = clock.elapsedRealtime();
    }

    private Timeline playlistTimeline() {
        Timeline[] children = new Timeline[items.size()];
        for (int i = 0; i < children.length; i++) {
            children[i] = items.get(i).timeline;
        }
        return new TimelineWrapper(children);
    }

    private MediaPeriodId periodKey(Timeline timeline, int itemIndex) {
        if (timeline.isEmpty()) {
            return new MediaPeriodId(null, 0);
        }
        TimelineWindow window = timeline.getWindow(itemIndex, new TimelineWindow());
        return new MediaPeriodId(timeline.getUidOfPeriod(window.firstPeriodIndex), itemIndex);
    }

    private PositionInfo positionInfo(int itemIndex, long positionMs) {
        MediaItem2 mediaItem = itemIndex >= 0 && itemIndex < items.size() ? items.get(itemIndex).mediaItem : null;
        return new PositionInfo(itemIndex, mediaItem, positionMs);
    }

    /** Opens the current item off the main thread; success makes the player ready, failure reports an error. */
    private void load() {
        int token = generation;
        PlaylistItem item = items.get(currentItemIndex());
        Uri uri = item.mediaItem.localConfiguration.uri;
        Thread thread = new Thread(() -> {
            long[] durationMs = {TIME_UNSET};
            PlayerMessageRequest error = open(uri, durationMs);
            item.durationMs = durationMs[0];
            submit(error == null ? 3 : 1, error, token);
        }, "PlayerCore:load");
        thread.setDaemon(true);
        thread.start();
    }

    /** Hands a state reached on the playback side back to the app thread (DispatchTask case 18). */
    private void submit(int state, PlayerMessageRequest error, int token) {
        handler.post(() -> {
            if (token != generation || released) {
                return;
            }
            new DispatchTask(18, this, new UpdateInfo(playbackInfo.withState(state, error), pendingAcks, false, 0)).run();
        });
    }

    /**
     * Opens the item: null when it can be played, else the error. An http(s) answer may give the
     * item's length in seconds in an X-Content-Duration header; it goes to durationMs[0].
     */
    private static PlayerMessageRequest open(Uri uri, long[] durationMs) {
        if (uri == null) {
            return new PlayerMessageRequest(0, new IOException("No URI"), 2000);
        }
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        try {
            if (scheme.equals("file")) {
                if (!new File(uri.getPath()).exists()) {
                    return new PlayerMessageRequest(0, new IOException("File not found: " + uri), 2005);
                }
            } else if (scheme.equals("http") || scheme.equals("https")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(10000);
                connection.setInstanceFollowRedirects(true);
                try {
                    int status = connection.getResponseCode();
                    if (status >= 400) {
                        return new PlayerMessageRequest(0, new HttpStatusException(status), 2004);
                    }
                    String duration = connection.getHeaderField("X-Content-Duration");
                    if (duration != null) {
                        durationMs[0] = (long) (Double.parseDouble(duration.trim()) * 1000);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            return null;
        } catch (SocketTimeoutException e) {
            return new PlayerMessageRequest(0, e, 2002);
        } catch (IOException | RuntimeException e) {
            return new PlayerMessageRequest(0, e, 2001);
        }
    }

    // ---- PlayerApi (media3 Player, partly under its obfuscated names) ----

    /** Warns when the player is used off the thread it was built on. */
    public final void V0() {
        if (Looper.myLooper() != handler.getLooper()) {
            android.util.Log.w("PlayerCore", "Player is accessed on the wrong thread");
        }
    }

    public final void o0(int command, long positionMs) {
        seekTo(currentItemIndex(), positionMs);
    }

    @Override public void A(TextureView textureView) {}
    @Override public kc1 B() { return null; }
    @Override public void C() {}
    @Override public int D() { return 0; }
    @Override public int E() { return currentItemIndex(); }
    @Override public boolean isCommandAvailable(int command) { return isRendererEnabled(command); }
    @Override public void G(int repeatMode) { setRepeatMode(repeatMode); }
    @Override public void H(PlayerListener listener) { addListener(listener); }
    @Override public int I() { return 0; }
    @Override public void J(SurfaceView surfaceView) {}
    @Override public void K(SurfaceView surfaceView) {}
    @Override public int L() { return 0; }
    @Override public int M() { return 0; }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        trackSelectionParameters = parameters;
    }

    @Override public PlayerTimeline getPlayerTimeline() { return PlayerTimeline.EMPTY; }
    @Override public Looper getApplicationLooper() { return handler.getLooper(); }
    @Override public boolean Q() { return false; }
    @Override public TrackSelectionParameters getTrackSelectionParameters() { return trackSelectionParameters; }
    @Override public void S(long positionMs) { seekTo(positionMs); }
    @Override public long T() { return 0; }
    @Override public void U() {}
    @Override public void V() {}
    @Override public void W(TextureView textureView) {}
    @Override public void X() {}
    @Override public PlayerVideoSize getVideoSize() { return null; }
    @Override public void Z() {}
    @Override public PlayerAudioAttributes getAudioAttributes() { return null; }
    @Override public long a0() { return getCurrentPosition(); }
    @Override public void b() {}
    @Override public long b0() { return getCurrentPosition(); }
    @Override public SpeedAndPitch getSpeedAndPitch() { return playbackParameters; }

    @Override
    public void setSpeedAndPitch(SpeedAndPitch parameters) {
        rebase(getCurrentPosition());
        playbackParameters = parameters;
        scheduleEnd();
    }

    @Override public void e() {}
    @Override public void f(boolean playWhenReady) { setPlayWhenReady(playWhenReady); }
    @Override public void g() {}
    @Override public boolean h() { return false; }
    @Override public long i() { return 0; }
    @Override public long j() { return getContentPosition(); }
    @Override public long k() { return 0; }
    @Override public void l(int index, long positionMs) { seekTo(index, positionMs); }
    @Override public PlayerCommands getAvailableCommands() { return new PlayerCommands(); }
    @Override public boolean n() { return getPlayWhenReady(); }
    @Override public PlayerMediaMetadata getMediaMetadata() { return null; }
    @Override public void p(boolean value) {}
    @Override public int q() { return getPlaybackState(); }
    @Override public PlayerTracks getPlayerTracks() { return new PlayerTracks(Collections.emptyList()); }
    @Override public long s() { return 0; }
    @Override public void t(PlayerListener listener) { removeListener(listener); }
    @Override public void u() {}
    @Override public boolean v() { return isPlaying(); }
    @Override public long w() { return 0; }
    @Override public int x() { return currentItemIndex(); }
    @Override public void y(av0 item) {}
    @Override public PlayerCues getCurrentCues() { return null; }
}
