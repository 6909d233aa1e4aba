/*
 * Builds a live-stream preview tile entirely in code: a PlayerView with no controller, a spinner,
 * a title overlay, status text, an info icon and a bottom control bar. startPlayback creates one
 * PlayerCore on first use, loads the URL and starts a once-per-second tick loop. Each tick updates
 * the elapsed-time label, gives the retry budget back after stable playback, and runs a stall
 * watchdog. When the position stops advancing, tryReconnect queues a delayed reconnect task with
 * growing delays inside a 120-second window, and resetRetry cancels it. stopPlayback tears all of
 * this down, so a later start begins from scratch.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.Locale;

public final class PlayerPreview extends FrameLayout {

    public final PlayerView playerView;
    public final ProgressBar spinner;
    // Small title overlay shown together with the buffering spinner.
    public final android.widget.LinearLayout titleLayout;
    public final TextView statusText;
    public final LinearLayout controlBar;
    public final TextView timeText;
    public final TextView pauseIcon;

    /**
     * Created by the first startPlayback and set back to null by stopPlayback. tick and
     * tryReconnect both check it for null before using it.
     */
    public PlayerCore player;
    /**
     * Wall-clock time (System.currentTimeMillis) of the latest startPlayback call. tick displays
     * the time elapsed since then, so every start resets the label to zero.
     */
    public long startTimeMillis;
    public final PreviewTask tickRunnable = new PreviewTask(this, 0);
    public final PreviewTask hideControlsRunnable = new PreviewTask(this, 1);
    /**
     * Empty means nothing is playing. stopPlayback sets it back to empty, which makes tryReconnect
     * refuse. A new value in startPlayback resets the retry state.
     */
    public String currentUrl = "";
    // Watchdog: last seen playback position and consecutive ticks it hasn't advanced.
    public long lastPosition = -1;
    public int stallTicks;

    // Auto-retry state. Retried with linearly backed-off delay for a bounded
    // window before giving up.
    private static final long RETRY_WINDOW_MS = 120_000L;
    /**
     * SystemClock.elapsedRealtime of the first retry in the current window, or 0 when no window is
     * open. All retry timing uses this monotonic clock, not the wall clock used for
     * startTimeMillis.
     */
    public long reconnectStartMillis;
    public int reconnectAttempts;
    /**
     * Non-null while a reconnect task is queued. The watchdog in tick stays idle until it is
     * cleared, and resetRetry removes it from the message queue.
     */
    public PreviewTask reconnectRunnable;
    // The retry budget is given back once this mark lies far enough in the past
    // while playback is ready and advancing.
    private static final long STABLE_RESET_MS = 30_000L;
    /**
     * An elapsedRealtime mark, where 0 disables the budget-return check in tick. tick zeroes it
     * after giving the budget back, so the budget returns only once per mark.
     */
    public long retryDeadlineMillis;

    /**
     * Children are added in z-order: player, spinner, title, status text, info icon, then the
     * control bar last. So the bar draws over everything else.
     */
    public PlayerPreview(WorkspaceActivity activity) {
        super(activity);
        setBackgroundColor(0xFF000000);
        setFocusable(true);
        setContentDescription(LocaleFlags.arabic ? "معاينة مباشرة" : "Live preview");
        setOnFocusChangeListener(new FocusHandler(1, this, activity));

        // Player view — no controls, fills the whole preview
        playerView = new PlayerView(activity);
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setShutterBackgroundColor(Color.BLACK);
        // The last decoded frame is not kept when the player is reset.
        playerView.setKeepContentOnPlayerReset(false);
        playerView.setFocusable(false);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Buffering spinner
        spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(
                android.content.res.ColorStateList.valueOf(0xB3FFFFFF));
        addView(spinner, new LayoutParams(UiStyles.dpToPx(activity, 50), UiStyles.dpToPx(activity, 50), Gravity.CENTER));
        spinner.setVisibility(GONE);

        // Loading title overlay (centered, below the spinner) shown while buffering.
        titleLayout = UiStyles.createHorizontalLayout(activity);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setAlpha(0.85f);
        android.widget.FrameLayout logoBox = new android.widget.FrameLayout(activity);
        logoBox.setBackground(UiStyles.createRoundedDrawable(activity, 0xFF080F1E, 5));
        logoBox.setClipToOutline(true);
        android.widget.ImageView logoImage = new android.widget.ImageView(activity);
        logoImage.setImageResource(R.drawable.brand_logo);
        logoImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        logoBox.addView(logoImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        android.widget.LinearLayout.LayoutParams logoLp = UiStyles.createLayoutParams(activity, 20, 20);
        UiStyles.applyMargins(activity, logoLp, 0, 0, 6, 0);
        titleLayout.addView(logoBox, logoLp);
        titleLayout.addView(UiStyles.createText(activity, "Nova Player", 11.5f, UiStyles.weightSemiBold, 0xB3FFFFFF));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleLp.topMargin = UiStyles.dpToPx(activity, 44 + 40); // sit just below the spinner
        addView(titleLayout, titleLp);
        titleLayout.setVisibility(GONE);

        // Status text (centered, hidden by default) for error and reconnect messages.
        statusText = UiStyles.createText(activity, "", 14, UiStyles.weightMedium, UiStyles.colorGold);
        statusText.setGravity(Gravity.CENTER);
        addView(statusText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        statusText.setVisibility(GONE);

        // Info icon — top right
        TextView pipBadge = UiStyles.createIconView(activity, "info_outline", 24, UiStyles.colorGold);
        LayoutParams badgeLp = new LayoutParams(UiStyles.dpToPx(activity, 24), UiStyles.dpToPx(activity, 24),
                Gravity.TOP | Gravity.END);
        badgeLp.setMargins(0, UiStyles.dpToPx(activity, 16), 0, 0);
        badgeLp.setMarginStart(0);
        badgeLp.setMarginEnd(UiStyles.dpToPx(activity, 16));
        addView(pipBadge, badgeLp);

        // Bottom control bar, starts fully transparent.
        controlBar = UiStyles.createVerticalLayout(activity);
        controlBar.setGravity(Gravity.BOTTOM);
        controlBar.setBackground(new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xEB04070B, 0x8C04070B, 0x0004070B}));
        UiStyles.setPaddingDp(controlBar, 14, 0, 14, 10);

        LinearLayout row = UiStyles.createHorizontalLayout(activity);
        timeText = UiStyles.createText(activity, "0:00", 13, UiStyles.weightMedium, UiStyles.colorGold);
        row.addView(timeText);
        row.addView(UiStyles.createSpacer(activity));
        LinearLayout liveBadge = UiStyles.createHorizontalLayout(activity);
        liveBadge.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorLiveBadge, 4));
        UiStyles.setPaddingDp(liveBadge, 8, 2, 8, 2);
        View dot = new View(activity);
        dot.setBackground(UiStyles.createOvalDrawable(0xFFFFFFFF));
        android.widget.LinearLayout.LayoutParams dotLp = UiStyles.createLayoutParams(activity, 6, 6);
        UiStyles.applyMargins(activity, dotLp, 0, 0, 5, 0);
        liveBadge.addView(dot, dotLp);
        liveBadge.addView(UiStyles.createText(activity, LocaleFlags.arabic ? "" : "LIVE", 10.56f, UiStyles.weightBold,
                0xFFFFFFFF));
        row.addView(liveBadge);

        android.widget.LinearLayout.LayoutParams rowLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, rowLp, 0, 0, 0, 8);
        controlBar.addView(row, rowLp);

        LinearLayout mediaRow = UiStyles.createHorizontalLayout(activity);
        TextView muteIcon = UiStyles.createIconView(activity, "volume_up", 20, UiStyles.colorGold);
        android.widget.LinearLayout.LayoutParams volumeLp = UiStyles.createLayoutParams(activity, 32, 32);
        UiStyles.applyMargins(activity, volumeLp, 2, 0, 0, 0);
        mediaRow.addView(muteIcon, volumeLp);
        mediaRow.addView(UiStyles.createSpacer(activity));
        FrameLayout playBtn = new FrameLayout(activity);
        android.graphics.drawable.GradientDrawable playBg = UiStyles.createOvalDrawable(UiStyles.colorInfo);
        playBg.setStroke(UiStyles.dpToPx(activity, 4), UiStyles.withAlpha(0xFF4F8EFF, 0.18f));
        playBtn.setBackground(playBg);
        pauseIcon = UiStyles.createIconView(activity, "pause", 22, 0xFFFFFFFF);
        playBtn.addView(pauseIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaRow.addView(playBtn, UiStyles.createLayoutParams(activity, 40, 40));
        mediaRow.addView(UiStyles.createSpacer(activity));
        mediaRow.addView(UiStyles.createIconView(activity, "tune", 20, UiStyles.colorGold),
                UiStyles.createLayoutParams(activity, 36, 32));
        mediaRow.addView(UiStyles.createIconView(activity, "picture_in_picture", 20, UiStyles.colorAlert),
                UiStyles.createLayoutParams(activity, 36, 32));
        mediaRow.addView(UiStyles.createIconView(activity, "fullscreen", 20, UiStyles.colorGold),
                UiStyles.createLayoutParams(activity, 36, 32));
        controlBar.addView(mediaRow, UiStyles.createMatchWrapParams());

        LayoutParams controlLp = new LayoutParams(LayoutParams.MATCH_PARENT, UiStyles.dpToPx(activity, 140), Gravity.BOTTOM);
        addView(controlBar, controlLp);
        controlBar.setAlpha(0f);
    }

    /**
     * Runs on the view's message queue and reposts itself at the end. One post keeps the loop
     * alive until startPlayback or stopPlayback removes tickRunnable.
     */
    public static void tick(PlayerPreview preview) {
        long elapsed = System.currentTimeMillis() - preview.startTimeMillis;
        // Clamped at zero so that a wall clock moved backwards cannot produce negative fields. For
        // example, 3725 s gives hours 1, minutes 2 and seconds 5; below 3600 s the shorter minutes
        // form is chosen.
        long totalSeconds = Math.max(0, elapsed / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        preview.timeText.setText(hours >= 1
                ? String.format(Locale.US, "", hours, minutes, seconds)
                : String.format(Locale.US, "", minutes, seconds));

        // After a little healthy playback, give the retry budget back so a
        // later wobble can recover.
        if (preview.player != null && preview.retryDeadlineMillis > 0
                && SystemClock.elapsedRealtime() - preview.retryDeadlineMillis >= STABLE_RESET_MS
                && preview.player.getPlaybackState() == 3
                && preview.player.getCurrentPosition() != preview.lastPosition) {
            // This check runs before the watchdog updates lastPosition, so it compares against the
            // previous tick's position. If the blocks were swapped, the positions would usually
            // match and the budget would not come back. The check needs state 3, a moved position,
            // and at least 30 s since retryDeadlineMillis.
            preview.resetRetry();
            preview.retryDeadlineMillis = 0;
        }

        // Watchdog: if playback is active (not ended/idle) but the position
        // hasn't advanced for ~15s, treat the stream as stuck and retry.
        if (preview.player != null && preview.reconnectRunnable == null
                && preview.player.getPlaybackState() != 4
                && preview.player.getPlaybackState() != 1
                && preview.player.getPlayWhenReady()) {
            // The position is sampled only while the player wants to play, is in neither state 1
            // nor state 4, and no reconnect is queued. Every other case falls to the else branch
            // and clears the watchdog.
            long position = preview.player.getCurrentPosition();
            if (position != preview.lastPosition) {
                preview.lastPosition = position;
                preview.stallTicks = 0;
            } else if (++preview.stallTicks * 1000L >= 15_000) {
                preview.stallTicks = 0;
                // tryReconnect refuses when there is no player, no URL, or the 120 s window is
                // used up. In that case the spinner is hidden and a final error message stays on
                // screen.
                if (!preview.tryReconnect()) {
                    preview.setSpinner(false);
                    preview.statusText.setText(LocaleFlags.arabic
                            ? "تعذّر تشغيل هذه القناة" : "This channel could not be played");
                    preview.statusText.setVisibility(VISIBLE);
                }
            }
        } else {
            // -1 marks "no baseline", so the next active tick records the current position instead
            // of counting it as a stall.
            preview.lastPosition = -1;
            preview.stallTicks = 0;
        }

        preview.postDelayed(preview.tickRunnable, 1000);
    }

    /**
     * Static wrapper around setSpinner for code outside this class.
     */
    public static void showSpinner(PlayerPreview preview, boolean visible) {
        preview.setSpinner(visible);
    }

    /**
     * The spinner and title overlay always change visibility together, so the title shows only
     * while the spinner does.
     */
    private void setSpinner(boolean visible) {
        spinner.setVisibility(visible ? VISIBLE : GONE);
        if (titleLayout != null) {
            titleLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Can be called again with a new URL or the same one. The player is reused, the media item is
     * replaced, and every timer is restarted, so afterwards exactly one tick loop and one hide
     * task are pending.
     */
    public final void startPlayback(String url) {
        if (player == null) {
            // Runs once per player lifetime. Buffer durations come from the LIVE content options
            // and time thresholds take priority over size; then the event handler and the view are
            // attached.
            ContentOptions options =
                    CategoryMerger.resolveContentOptions(XtreamContentType.LIVE.name(), false);
            LoadControlBuilder loadControlBuilder = new LoadControlBuilder();
            loadControlBuilder.setBufferDurations(
                    options.minBufferMs,
                    options.maxBufferMs,
                    options.bufferForPlaybackMs,
                    options.bufferForPlaybackAfterRebufferMs);
            loadControlBuilder.prioritizeTimeOverSizeThresholds();
            BufferControl lc = loadControlBuilder.build();
            PlayerBuilder playerBuilder =
                    new PlayerBuilder(getContext(), LocaleFlags.getDefaultOptions(getContext(), false, 0));
            playerBuilder.setLoadControl(lc);
            playerBuilder.setMediaSourceFactory(new HlsAwareMediaSourceFactory(getContext()));
            player = playerBuilder.build();
            player.eventListeners.add(new PlayerEventHandler(0, this));
            playerView.setPlayer(player);
        }

        // A different stream was selected — drop any in-flight auto-retry and
        // its budget so this new stream gets a fresh allowance.
        if (!url.equals(currentUrl)) {
            // A call with the same URL keeps reconnectAttempts and reconnectStartMillis, so retry
            // delays keep growing across repeated starts of one stream.
            resetRetry();
            currentUrl = url;
        }

        statusText.setVisibility(GONE);
        setSpinner(true);
        player.setMediaItem(MediaItem2.fromUri(Uri.parse(url)));
        player.prepare();
        player.setPlayWhenReady(true);
        // The watchdog counters are reset so the new load is not judged against the old stall
        // count or the old position.
        startTimeMillis = System.currentTimeMillis();
        lastPosition = -1;
        stallTicks = 0;

        // Show controls and schedule the hide task in 3s
        controlBar.animate().cancel();
        controlBar.setAlpha(1f);
        removeCallbacks(hideControlsRunnable);
        postDelayed(hideControlsRunnable, 3000);

        // Start tick timer
        removeCallbacks(tickRunnable);
        // Removed and then posted at once, so the label updates immediately and repeated calls do
        // not stack several once-per-second loops.
        post(tickRunnable);
    }

    /**
     * Clears the retry state and the URL so tryReconnect refuses, cancels both timers, and hides
     * the overlays. It then detaches the view before releasing the player, and nulls the player so
     * the next start builds a new one.
     */
    public final void stopPlayback() {
        resetRetry();
        currentUrl = "";
        removeCallbacks(tickRunnable);
        removeCallbacks(hideControlsRunnable);
        setSpinner(false);
        statusText.setVisibility(GONE);
        playerView.setPlayer(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Forget any in-flight auto-retry's accumulated budget and attempt count. */
    public final void resetRetry() {
        // Zero in reconnectStartMillis means the next tryReconnect opens a new 120 s window and
        // starts the delays again at 2 s.
        reconnectAttempts = 0;
        reconnectStartMillis = 0;
        if (reconnectRunnable != null) {
            removeCallbacks(reconnectRunnable);
            reconnectRunnable = null;
        }
    }

    /**
     * Schedules an automatic reconnect of the current stream with linearly
     * increasing backoff (2s, 3s, 4s, then capped at 5s) for up to
     * {@link #RETRY_WINDOW_MS}. Returns true if a retry was scheduled.
     */
    public final boolean tryReconnect() {
        // With no player or URL there is nothing to restart; returning false leaves the failure
        // message to the caller.
        if (player == null || currentUrl.isEmpty()) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        // The first attempt opens the window, and later attempts measure from it until the start
        // mark is cleared.
        if (reconnectStartMillis == 0) {
            reconnectStartMillis = now;
        }
        // A negative difference counts as an expired window. With the window opened at 0, attempts
        // are allowed until 119 999 ms have passed; from 120 000 ms on, calls return false until
        // the mark is cleared.
        if (now - reconnectStartMillis < 0 || now - reconnectStartMillis >= RETRY_WINDOW_MS) {
            // Retry window exhausted; give up.
            return false;
        }
        reconnectAttempts++;
        setSpinner(true);
        statusText.setText(LocaleFlags.arabic ? "جارٍ إعادة الاتصال…" : "Reconnecting…");
        statusText.setVisibility(VISIBLE);

        // At attempt 4 the formula gives exactly 5000, and beyond that it exceeds the cap (7000 at
        // attempt 6), so min holds every later delay at 5000 ms.
        long delayMillis = Math.min(5_000, 1_000L * Math.max(1, reconnectAttempts) + 1_000L);
        // Any queued retry is dropped before the new one is posted, so at most one reconnect task
        // is pending.
        if (reconnectRunnable != null) {
            removeCallbacks(reconnectRunnable);
        }
        reconnectRunnable = new PreviewTask(this, 2);
        postDelayed(reconnectRunnable, delayMillis);
        return true;
    }
}
