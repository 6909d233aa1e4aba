/*
 * Builds the whole control overlay in code, tagging its views with the media3 control ids, and
 * drives a MediaPlayerControl from it. Clicks and key presses restart the animator's hide timer.
 * updateProgress refreshes the time bar, the time text and the play/pause glyph, and posts itself
 * again every 500 ms while the view is visible. A single PopupWindow and its vertical menu serve
 * the settings, speed and track lists: each list clears the menu, adds rows and pops up under an
 * anchor. Until player is set, the transport buttons and progress refresh do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.infinite4ktv.player.mobile.R;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player controls over the video (media3 PlayerControlView): play/pause, seek, time bar, speed and track menus. */
public final class ControlsView extends FrameLayout implements View.OnClickListener {
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    /**
     * The speed menu lists these in this order, and each row's tag is its index here.
     */
    public static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    /** The current values shown in the settings menu: 0 playback speed, 1 audio track. */
    public static final class Labels {
        /**
         * Index 0 starts at normal speed. Index 1 is replaced in the constructor with the
         * localized automatic-track label.
         */
        public final String[] names = {"1x", ""};
        /**
         * The same array as names, not a copy, so every write to names shows here.
         */
        public final String[] subtexts = names;
    }

    public MediaPlayerControl player;
    public final CopyOnWriteArrayList<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    public final Labels trackLabels = new Labels();
    /**
     * A second name for trackLabels; both fields refer to one Labels object.
     */
    public final Labels settingsAdapter = trackLabels;
    public final PopupWindow dialog;
    public final PopupWindow settingsWindow;
    public final LinearLayout menu;
    public final View anchorView;
    public final SpeedMenuItem speedMenu = new SpeedMenuItem(this);
    public final TrackMenuItem trackMenu = new TrackMenuItem(this);
    public final ControlsAnimator animator;
    public boolean expanded;
    private int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    private final DefaultTimeBar timeBar;
    private final TextView timeText;
    private final TextView playPause;
    private final View rewind;
    private final View forward;
    /**
     * The same instance is reused for every tick, so removeCallbacks can cancel the one pending
     * tick.
     */
    private final ControlsRunnable progressTick;

    public ControlsView(Context context) {
        super(context);
        trackLabels.names[1] = getResources().getString(R.string.exo_track_selection_auto);
        View background = new View(context);
        background.setId(R.id.exo_controls_background);
        background.setBackgroundColor(0x99000000);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout sizes.
        addView(background, new LayoutParams(-1, -1));

        LinearLayout top = new LinearLayout(context);
        top.setId(R.id.exo_top_controls);
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));

        LinearLayout center = new LinearLayout(context);
        center.setId(R.id.exo_center_controls);
        center.setGravity(Gravity.CENTER);
        rewind = button(center, R.id.exo_rew, "replay_10", 40);
        // The play/pause button has no id; onClick recognises it by reference.
        playPause = button(center, View.NO_ID, "pause", 56);
        forward = button(center, R.id.exo_ffwd, "forward_10", 40);
        addView(center, new LayoutParams(-2, -2, Gravity.CENTER));

        LinearLayout minimal = new LinearLayout(context);
        minimal.setId(R.id.exo_minimal_controls);
        // The minimal row starts hidden and appears only through the animator.
        minimal.setVisibility(INVISIBLE);
        addView(minimal, new LayoutParams(-2, -2, Gravity.CENTER));

        int barHeight = getResources().getDimensionPixelSize(R.dimen.exo_styled_bottom_bar_height);
        timeBar = new DefaultTimeBar(context);
        timeBar.setId(R.id.exo_progress);
        LayoutParams barLp = new LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_bar_height), Gravity.BOTTOM);
        // Raised by the bottom bar's height so the time bar sits directly above it.
        barLp.bottomMargin = barHeight;
        addView(timeBar, barLp);

        FrameLayout bottom = new FrameLayout(context);
        bottom.setId(R.id.exo_bottom_bar);
        LinearLayout time = new LinearLayout(context);
        time.setId(R.id.exo_time);
        time.setGravity(Gravity.CENTER_VERTICAL);
        timeText = UiStyles.createText(context, "0:00 / 0:00", 18f, UiStyles.weightMedium, 0xFFFFFFFF);
        time.addView(timeText);
        UiStyles.setPaddingDp(time, 24f, 0f, 24f, 0f);
        bottom.addView(time, new LayoutParams(-2, -1, Gravity.START));
        LinearLayout basic = new LinearLayout(context);
        basic.setId(R.id.exo_basic_controls);
        basic.setGravity(Gravity.CENTER_VERTICAL);
        // The aspect button's own listener replaces the one that button() set, so its clicks skip
        // onClick.
        button(basic, View.NO_ID, "aspect_ratio", 32).setOnClickListener(new ActionClickListener3(4, this));
        // The settings button keeps this view as its listener; onClick compares against anchorView
        // to open the settings menu.
        anchorView = button(basic, View.NO_ID, "settings", 32);
        button(basic, R.id.exo_overflow_show, "more_horiz", 32).setVisibility(GONE);
        bottom.addView(basic, new LayoutParams(-2, -1, Gravity.END));
        HorizontalScrollView extraScroll = new HorizontalScrollView(context);
        extraScroll.setId(R.id.exo_extra_controls_scroll_view);
        // Starts hidden; the overflow-in animation (listener kind 4) makes it visible.
        extraScroll.setVisibility(INVISIBLE);
        LinearLayout extra = new LinearLayout(context);
        extra.setId(R.id.exo_extra_controls);
        button(extra, R.id.exo_overflow_hide, "chevron_right", 32);
        extraScroll.addView(extra);
        bottom.addView(extraScroll, new LayoutParams(-2, -1, Gravity.END));
        addView(bottom, new LayoutParams(-1, barHeight, Gravity.BOTTOM));

        menu = UiStyles.createVerticalLayout(context);
        menu.setBackground(UiStyles.createRoundedDrawable(context, 0xF0202020, 12f));
        UiStyles.setPaddingDp(menu, 8f, 8f, 8f, 8f);
        // The popup is focusable so its rows can take D-pad focus.
        dialog = new PopupWindow(menu, -2, -2, true);
        dialog.setBackgroundDrawable(new ColorDrawable(0));
        settingsWindow = dialog;

        animator = new ControlsAnimator(this);
        progressTick = new ControlsRunnable(animator, 1);
        // Starts in state 2, which hideControls treats as already hidden.
        animator.setState(2);
    }

    /**
     * Creates a focusable icon button with a highlight on focus and 12 dp padding, adds it to the
     * parent, and sets this view as its click listener.
     */
    private TextView button(ViewGroup parent, int id, String icon, float size) {
        TextView view = UiStyles.createIconView(getContext(), icon, size, 0xFFFFFFFF);
        view.setId(id);
        view.setFocusable(true);
        view.setBackground(UiStyles.createFocusStateDrawable(UiStyles.createRoundedDrawable(getContext(), 0, 8f), UiStyles.createRoundedDrawable(getContext(), 0x40FFFFFF, 8f)));
        int pad = UiStyles.dpToPx(getContext(), 12f);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this);
        parent.addView(view);
        return view;
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int timeoutMs) {
        showTimeoutMs = timeoutMs;
        // The hide is rescheduled only while the overlay is visible, so a pending hide picks up
        // the new timeout.
        if (getVisibility() == VISIBLE) {
            animator.scheduleHide();
        }
    }

    public void show() {
        animator.show();
        updateProgress();
        // Focus moves to play/pause only when nothing inside the view has it, so reopening the
        // controls keeps the user's place.
        if (!hasFocus()) {
            playPause.requestFocus();
        }
    }

    /** Hides the controls, animated from what is shown now. */
    public void hideControls() {
        int state = animator.visibilityState;
        // In states 2 and 3 the call returns at once, so repeated calls start no second animation.
        if (state == 2 || state == 3) {
            return;
        }
        // The pending hide is cancelled and any open menu closed before the hide starts.
        animator.cancelHide();
        dialog.dismiss();
        if (!animator.autoHideEnabled) {
            animator.setState(2);
        } else if (state == 1) {
            animator.minimizeSet.start();
        } else {
            animator.hideFullSet.start();
        }
    }

    /** Expanded fills the screen with the video, cropping its edges. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The resize mode changes only when the direct parent is a PlayerView; otherwise only the
        // flag is stored.
        if (getParent() instanceof PlayerView) {
            ((PlayerView) getParent()).setResizeMode(expanded ? 3 : 0);
        }
    }

    public void updateProgress() {
        // Any queued tick is cancelled first, so calls from clicks and from ticks never leave more
        // than one tick pending.
        removeCallbacks(progressTick);
        MediaPlayerControl p = player;
        // With no player, or while the view is hidden, the loop stops here because no new tick is
        // posted.
        if (p == null || getVisibility() != VISIBLE) {
            return;
        }
        long position = Math.max(0, p.getCurrentPosition());
        long duration = Math.max(0, p.getDuration());
        timeBar.player = p;
        timeBar.setProgress(position, duration);
        // Negative values are clamped to 0. When the duration is 0, only the position is shown,
        // for example 0:42.
        timeText.setText(duration > 0 ? format(position) + " / " + format(duration) : format(position));
        // The pause glyph shows while playback should run and the state is not 4; otherwise the
        // play glyph shows.
        UiStyles.setIconGlyph(playPause, p.getPlayWhenReady() && p.getPlaybackState() != 4 ? "pause" : "play_arrow");
        postDelayed(progressTick, 500L);
    }

    /**
     * Whole seconds, truncated. For example, 3725000 ms gives 1:02:05 and 65000 ms gives 1:05.
     */
    private static String format(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    /**
     * The tag carries a row's index for listeners that read it; settings and track rows pass null.
     */
    private void addRow(String text, View.OnClickListener listener, Object tag) {
        TextView row = UiStyles.createText(getContext(), text, 18f, UiStyles.weightMedium, 0xFFFFFFFF);
        UiStyles.setPaddingDp(row, 16f, 12f, 16f, 12f);
        row.setFocusable(true);
        row.setBackground(UiStyles.createFocusStateDrawable(UiStyles.createRoundedDrawable(getContext(), 0, 8f), UiStyles.createRoundedDrawable(getContext(), 0x40FFFFFF, 8f)));
        row.setTag(tag);
        row.setOnClickListener(listener);
        menu.addView(row);
    }

    private void popUp(View anchor) {
        animator.cancelHide();
        // An open popup is updated in place instead of being shown twice. The hide was cancelled
        // above, so the controls stay up while the menu is open.
        if (dialog.isShowing()) {
            dialog.update();
        } else {
            dialog.showAsDropDown(anchor);
        }
        if (menu.getChildCount() > 0) {
            // The first row takes focus so the D-pad starts at the top of the list.
            menu.getChildAt(0).requestFocus();
        }
    }

    /** The settings menu: 0 playback speed, 1 audio and subtitles. */
    public void showSettings() {
        menu.removeAllViews();
        // Each settings row hands ActionClickListener3 kind 6 a MenuItemHolder that carries its
        // menu index.
        addRow("Playback speed \u00b7 " + trackLabels.names[0], new ActionClickListener3(6, new MenuItemHolder(this, 0)), null);
        addRow("Audio \u00b7 " + trackLabels.names[1], new ActionClickListener3(6, new MenuItemHolder(this, 1)), null);
        popUp(anchorView);
    }

    public void showMenu(SpeedMenuItem item, View anchor) {
        menu.removeAllViews();
        for (int i = 0; i < SPEEDS.length; i++) {
            addRow(SpeedMenuItem.label(SPEEDS[i]), item, i);
        }
        popUp(anchor);
    }

    public void showMenu(TrackMenuItem item, View anchor) {
        menu.removeAllViews();
        // The audio row uses kind 5 and the subtitles row kind 7, both with the same
        // TrackMenuItem.
        addRow("Audio \u00b7 " + getResources().getString(R.string.exo_track_selection_auto), new ActionClickListener3(5, item), null);
        addRow("Subtitles \u00b7 Off", new ActionClickListener3(7, item), null);
        popUp(anchor);
    }

    @Override
    public void onClick(View view) {
        // Every click restarts the hide timer, even when there is no player.
        animator.scheduleHide();
        MediaPlayerControl p = player;
        if (view == anchorView) {
            showSettings();
        } else if (p == null) {
            return;
        } else if (view == playPause) {
            // In state 4, a press restarts playback from 0; in any other state it toggles play and
            // pause.
            if (p.getPlaybackState() == 4) {
                p.seekTo(0);
                p.setPlayWhenReady(true);
            } else {
                p.setPlayWhenReady(!p.getPlayWhenReady());
            }
        } else if (view == rewind || view == forward) {
            // Seeks by 10 seconds and never below 0. For example, 4000 ms rewound gives 0.
            p.seekTo(Math.max(0, p.getCurrentPosition() + (view == rewind ? -10000L : 10000L)));
        }
        // The display refreshes at once instead of waiting up to 500 ms for the next tick.
        updateProgress();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that the animator's step runs after the new layout has settled.
        post(animator.animationRunnable);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getVisibility() == VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back is consumed here and handled later by a posted MainThreadDispatcher of kind
                // 5. Any other key-down only restarts the hide timer and is then passed on.
                post(new MainThreadDispatcher(5, this));
                return true;
            }
            animator.scheduleHide();
        }
        return super.dispatchKeyEvent(event);
    }
}
