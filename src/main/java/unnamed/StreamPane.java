/*
 * Shows one source in a bordered, focusable tile that has its own player and overlays. play()
 * releases any earlier player and builds a fresh one with an HLS-aware media source factory. It
 * hooks a PlayerEventHandler to that player, loads the entry's URL through restart() and posts the
 * stall check 15 s later on the main-thread handler. release() undoes all of this: it cancels the
 * callbacks it tracks, detaches and releases the player and resets the retry and stall counters. A
 * click opens the host's picker for this pane's index, and PaneFocusListener handles focus
 * changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.solmedor.player.multiview.MultiViewActivity;

/** One multiview pane: its own player on one source, a buffering spinner, a status line and a stall check. */
public final class StreamPane extends FrameLayout implements View.OnClickListener {
    public final MultiViewActivity host;
    public final int index;
    public final PlayerView playerView;
    /** The buffering spinner's frame, shown while the player buffers. */
    public final FrameLayout container;
    public final TextView statusText;
    public final TextView titleText;
    /**
     * Main-thread handler that runs the stall check and the retry tasks, so release() can cancel
     * them with removeCallbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds this pane as its target and is first posted 15 s after play().
     */
    public final TaskDispatcher2 stallCheck = new TaskDispatcher2(11, this);
    public PlayerCore player;
    /** The same player, as PlayerEventHandler reads it. */
    public PlayerCore state;
    public MediaEntry entry;
    public boolean started;
    /**
     * -1 means no position has been sampled yet, and release() sets it back to -1.
     */
    public long lastPosition = -1L;
    public int stallCount;
    /**
     * The task that handleStall() posts, kept here so release() can remove it before it runs.
     */
    public RetryTask pending;
    public int retryCount;
    public boolean reconnecting;
    public long retryWindowStart;
    public long reconnectStartedAt;
    public RetryTask pendingRetry;

    public StreamPane(MultiViewActivity host, int index) {
        super(host);
        this.host = host;
        this.index = index;
        setFocusable(true);
        setBackground(frame(host, false));
        // The 3 dp padding keeps the border drawn by frame() visible around the video.
        int pad = UiStyles.dpToPx(host, 3f);
        setPadding(pad, pad, pad, pad);
        playerView = new PlayerView(host);
        playerView.setUseController(false);
        // The player view stays unfocusable so D-pad focus and clicks go to the pane itself.
        playerView.setFocusable(false);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; views added later draw above the video, so
        // the spinner and text overlay it.
        addView(playerView, new LayoutParams(-1, -1));
        container = new FrameLayout(host);
        container.addView(new ProgressBar(host), new LayoutParams(-2, -2, Gravity.CENTER));
        container.setVisibility(GONE);
        addView(container, new LayoutParams(-1, -1));
        statusText = UiStyles.createText(host, "Press OK to pick a channel", 15f, UiStyles.weightMedium, 0xFFE0E0E0);
        statusText.setGravity(Gravity.CENTER);
        addView(statusText, new LayoutParams(-2, -2, Gravity.CENTER));
        titleText = UiStyles.createText(host, "", 13f, UiStyles.weightSemiBold, Color.WHITE);
        titleText.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        UiStyles.setPaddingDp(titleText, 10f, 6f, 10f, 6f);
        addView(titleText, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        setOnFocusChangeListener(new PaneFocusListener(host, index));
        setOnClickListener(this);
    }

    private static android.graphics.drawable.Drawable frame(Context context, boolean focused) {
        // A focused pane gets a 3-wide opaque white border, and any other pane gets a 1-wide,
        // mostly transparent one.
        return UiStyles.createBorderedDrawable(context, Color.BLACK, 6f, focused ? 3f : 1f, focused ? 0xFFFFFFFF : 0x33FFFFFF);
    }

    public void setPaneFocused(boolean focused) {
        setBackground(frame(getContext(), focused));
    }

    /** Plays a source in this pane, replacing what it played. */
    public void play(MediaEntry source) {
        // release() clears entry and cancels the old callbacks, so it has to run before the new
        // entry is stored.
        release();
        entry = source;
        titleText.setText(source.title);
        PlayerBuilder builder = new PlayerBuilder(getContext(), LocaleFlags.getDefaultOptions(getContext(), false, 0));
        builder.setMediaSourceFactory(new HlsAwareMediaSourceFactory(getContext()));
        player = state = builder.build();
        player.eventListeners.add(new PlayerEventHandler(1, this));
        playerView.setPlayer(player);
        statusText.setVisibility(GONE);
        // restart() returns early unless both player and entry are set, so it must come after the
        // lines above.
        restart();
        started = true;
        handler.postDelayed(stallCheck, 15000L);
    }

    /** Loads the source again from the start of the live window. */
    public void restart() {
        // After release() both fields are null, so restarting an empty pane does nothing.
        if (player == null || entry == null) {
            return;
        }
        player.setMediaItem(MediaItem2.fromUri(Uri.parse(entry.url)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public boolean isActive() {
        return player != null && entry != null;
    }

    public boolean isReady() {
        // 3 is media3's Player.STATE_READY.
        return player != null && player.getPlaybackState() == 3;
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            // Volume 0 silences the pane without pausing it.
            player.setVolume(muted ? 0f : 1f);
        }
    }

    public void clearPending() {
        if (pendingRetry != null) {
            handler.removeCallbacks(pendingRetry);
            pendingRetry = null;
        }
    }

    /** Stops the pane and leaves it empty, waiting for a channel. */
    public void stop() {
        // Unlike release() alone, this also puts back the prompt text and its grey colour.
        release();
        statusText.setTextColor(0xFFE0E0E0);
        statusText.setText("Press OK to pick a channel");
    }

    /** Stops the pane's player; its status line keeps what it says (the stream-limit message stays). */
    public void release() {
        // Callbacks are removed before the player is released, so none of them runs against a
        // released player.
        clearPending();
        handler.removeCallbacks(stallCheck);
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        playerView.setPlayer(null);
        if (player != null) {
            player.release();
        }
        player = state = null;
        entry = null;
        started = false;
        retryCount = 0;
        reconnecting = false;
        lastPosition = -1L;
        stallCount = 0;
        container.setVisibility(GONE);
        titleText.setText("");
        // The status line shows again with whatever text it last held.
        statusText.setVisibility(VISIBLE);
    }

    /** A live pane whose position stopped moving is restarted once the handler gets to it. */
    public static void handleStall(StreamPane pane) {
        // A fresh PlayerEventHandler wraps this pane, and the task is stored in pending so
        // release() can cancel it.
        pane.pending = new RetryTask(new PlayerEventHandler(1, pane), 2);
        pane.handler.post(pane.pending);
    }

    @Override
    public void onClick(View view) {
        host.openPicker(index);
    }
}
