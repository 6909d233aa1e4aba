// Stand-in for media3's PlayerView: the video surface (a TextureView) in an aspect-ratio frame, a shutter, artwork,
// subtitles, a buffering spinner and, when enabled, the ControlsView playback controls.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import unnamed.ActivityHolder;
import unnamed.ControlsView;
import unnamed.EntryTransformer;
import unnamed.MediaPlayerControl;
import unnamed.PlayerViewListener;

public class PlayerView extends FrameLayout {
    public static final int O = 0;

    public final AspectRatioFrameLayout contentFrame;
    /** The shutter, shown until the first frame. */
    public final View j;
    /** The video surface. */
    public final View k;
    /** The artwork. */
    public final ImageView n;
    public final SubtitleView p;
    public final ProgressBar buffering;
    public ControlsView s;
    public final PlayerViewListener componentListener;
    public final Handler v = new Handler(Looper.getMainLooper());
    /** The surface sync group used with the API 34 surface workaround (N). */
    public EntryTransformer m;
    public boolean N;
    /** Hide the controls while an ad plays. */
    public boolean L = true;
    /** Told when the controls are shown or hidden. */
    public ActivityHolder B;
    /** The player. */
    public MediaPlayerControl z;
    private boolean keepContentOnPlayerReset;
    private boolean controllerAutoShow = true;

    public PlayerView(Context context) {
        super(context);
        componentListener = new PlayerViewListener(this);
        contentFrame = new AspectRatioFrameLayout(context);
        contentFrame.setAspectRatio(16f / 9f);
        k = new TextureView(context);
        contentFrame.addView(k, new LayoutParams(-1, -1));
        j = new View(context);
        j.setBackgroundColor(Color.BLACK);
        contentFrame.addView(j, new LayoutParams(-1, -1));
        addView(contentFrame, new LayoutParams(-1, -1, Gravity.CENTER));
        n = new ImageView(context);
        n.setScaleType(ImageView.ScaleType.FIT_CENTER);
        n.setVisibility(INVISIBLE);
        addView(n, new LayoutParams(-1, -1));
        p = new SubtitleView(context);
        addView(p, new LayoutParams(-1, -1));
        buffering = new ProgressBar(context);
        buffering.setIndeterminate(true);
        buffering.setVisibility(GONE);
        addView(buffering, new LayoutParams(-2, -2, Gravity.CENTER));
        setUseController(true);
    }

    public void setUseController(boolean useController) {
        if (useController == (s != null)) {
            return;
        }
        if (useController) {
            s = new ControlsView(getContext());
            s.player = z;
            s.visibilityListeners.add(componentListener);
            addView(s, new LayoutParams(-1, -1));
            setOnClickListener(componentListener);
        } else {
            removeView(s);
            s = null;
            setOnClickListener(null);
            setClickable(false);
        }
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public void setShutterBackgroundColor(int color) {
        j.setBackgroundColor(color);
    }

    public void setKeepContentOnPlayerReset(boolean keep) {
        keepContentOnPlayerReset = keep;
    }

    /** Whether the controls show by themselves when playback stops or starts. */
    public void setControllerAutoShow(boolean autoShow) {
        controllerAutoShow = autoShow;
    }

    public View getVideoSurfaceView() {
        return k;
    }

    public void setPlayer(MediaPlayerControl player) {
        if (z == player) {
            return;
        }
        if (z != null) {
            z.removeListener(componentListener);
        }
        z = player;
        if (s != null) {
            s.player = player;
        }
        p.setCues(null);
        if (player != null) {
            player.addListener(componentListener);
        }
        l();
        o(true);
        e(false);
    }

    /** Toggles the controls. */
    public void j() {
        if (s == null || z == null) {
            return;
        }
        if (s.getVisibility() == VISIBLE) {
            s.hideControls();
        } else {
            e(true);
        }
    }

    /** Shows the spinner while the player buffers with play-when-ready set. */
    public void l() {
        boolean show = z != null && z.getPlaybackState() == 2 && z.getPlayWhenReady();
        buffering.setVisibility(show ? VISIBLE : GONE);
    }

    /** Player errors are shown by the activity that owns the view, not here. */
    public void n() {
    }

    /** Whether an ad is playing: this engine plays none. */
    public boolean d() {
        return false;
    }

    /** Shows the controls when forced or when playback has stopped; leaving a stop starts the hide timer again. */
    public void e(boolean isForced) {
        if (s == null || z == null || (!isForced && !controllerAutoShow)) {
            return;
        }
        int state = z.getPlaybackState();
        boolean indefinitely = state == 1 || state == 4 || !z.getPlayWhenReady();
        boolean wasIndefinitely = s.getVisibility() == VISIBLE && s.getShowTimeoutMs() <= 0;
        if (isForced || indefinitely || wasIndefinitely) {
            s.setShowTimeoutMs(indefinitely ? 0 : ControlsView.DEFAULT_SHOW_TIMEOUT_MS);
            s.show();
        }
    }

    /** Re-lays out the video frame after a size change. */
    public void k() {
        contentFrame.requestLayout();
    }

    /** Shows the shutter when there is no player or the content may not be kept. */
    public void o(boolean isNewPlayer) {
        if (z == null || (isNewPlayer && !keepContentOnPlayerReset)) {
            j.setVisibility(VISIBLE);
            c();
        }
    }

    /** Whether artwork is being shown. */
    public boolean b() {
        return n.getVisibility() == VISIBLE && n.getDrawable() != null;
    }

    /** Hides the artwork. */
    public void c() {
        n.setImageDrawable(null);
        n.setVisibility(INVISIBLE);
    }

    /** Describes the click action for accessibility. */
    public void m() {
        setContentDescription(s == null ? null : s.getVisibility() == VISIBLE ? "Hide player controls" : "Show player controls");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (s != null && z != null && event.getAction() == KeyEvent.ACTION_DOWN && s.getVisibility() != VISIBLE
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            e(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
