/*
 * Drives showing and hiding of a player control overlay. The constructor looks up child views of a
 * ControlsView and builds fade and slide animators for them. A visibilityState integer is updated
 * by setState and read by show() and scheduleHide() to pick an animation or a hide timer. Hide
 * timers are ControlsRunnable objects posted on the ControlsView and removed together by
 * cancelHide. On each state change, setState notifies the view's visibility listeners, which
 * update the PlayerActivity's controlsLocked flag and hide its info bar.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.media3.ui.PlayerView;

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.PlayerActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ControlsAnimator {
    /**
     * When set, setViewVisible makes the ids matched by isAlwaysVisibleButton INVISIBLE instead of
     * VISIBLE, but still tracks them.
     */
    public boolean hideButtons;
    public final ControlsView controlsView;
    public final ControlsRunnable showRunnable;
    public final ControlsRunnable hideRunnable;
    public final ControlsRunnable quickHideRunnable;
    public final ControlsRunnable delayedHideRunnable;
    public final ControlsRunnable timeoutRunnable;
    public final AnimationRunnable animationRunnable;
    public final AnimatorSet hideSet;
    public final AnimatorSet minimizeSet;
    public final AnimatorSet hideFullSet;
    public final AnimatorSet showSet;
    public final AnimatorSet showFullSet;
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator fadeOutAnimator;
    /**
     * Set by show() while visibilityState is 3, instead of starting an animation.
     */
    public boolean pendingHide;
    /**
     * Starts true. When it is false, show() skips the animations and scheduleHide posts
     * timeoutRunnable rather than the quick or delayed hide.
     */
    public boolean autoHideEnabled;
    /**
     * Starts at 0. In the code, 2 makes the whole ControlsView GONE, 3 blocks scheduleHide and
     * makes show() only record pendingHide, 4 makes show() return early, and 1 selects showSet and
     * the 2000 ms quick hide.
     */
    public int visibilityState;
    /**
     * Views last shown through setViewVisible. Adding a view twice stores it twice, and one remove
     * drops only one copy.
     */
    public final ArrayList visibleViews;
    public final ViewGroup topControls;
    public final View controlsBackground;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeBar;
    public final View progressBar;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScroll;
    public final View overflowShow;


    /**
     * findViewById returns null for an id absent from the layout; applyTransition and
     * setViewVisible check for this.
     */
    public ControlsAnimator(ControlsView controlsView2) {
        this.controlsView = controlsView2;
        // The integer given to each ControlsRunnable selects its action. cancelHide removes the
        // ones built with 3, 4, 5 and 6.
        this.showRunnable = new ControlsRunnable(this, 0);
        this.hideRunnable = new ControlsRunnable(this, 3);
        this.quickHideRunnable = new ControlsRunnable(this, 4);
        this.delayedHideRunnable = new ControlsRunnable(this, 5);
        this.timeoutRunnable = new ControlsRunnable(this, 6);
        this.animationRunnable = new AnimationRunnable(1, this);
        this.autoHideEnabled = true;
        this.visibilityState = 0;
        this.visibleViews = new ArrayList();
        this.topControls = (ViewGroup) controlsView2.findViewById(R.id.exo_top_controls);
        this.controlsBackground = controlsView2.findViewById(R.id.exo_controls_background);
        this.centerControls = (ViewGroup) controlsView2.findViewById(R.id.exo_center_controls);
        this.minimalControls = (ViewGroup) controlsView2.findViewById(R.id.exo_minimal_controls);
        this.bottomBar = (ViewGroup) controlsView2.findViewById(R.id.exo_bottom_bar);
        this.timeBar = (ViewGroup) controlsView2.findViewById(R.id.exo_time);
        this.progressBar = controlsView2.findViewById(R.id.exo_progress);
        this.basicControls = (ViewGroup) controlsView2.findViewById(R.id.exo_basic_controls);
        this.extraControls = (ViewGroup) controlsView2.findViewById(R.id.exo_extra_controls);
        this.extraControlsScroll = (ViewGroup) controlsView2.findViewById(R.id.exo_extra_controls_scroll_view);
        this.overflowShow = controlsView2.findViewById(R.id.exo_overflow_show);
        View hideButton = controlsView2.findViewById(R.id.exo_overflow_hide);
        // The overflow show and hide buttons get listeners only when both exist in the layout.
        if (this.overflowShow != null && hideButton != null) {
            this.overflowShow.setOnClickListener(new ActionClickListener3(8, this));
            hideButton.setOnClickListener(new ActionClickListener3(8, this));
        }
        // fadeOut is shared by hideSet and hideFullSet, and fadeIn by showSet and showFullSet.
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.addUpdateListener(new AlphaAnimationListener(this, 3));
        fadeOut.addListener(new ControlsAnimatorListener(this, 0));
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.addUpdateListener(new AlphaAnimationListener(this, 0));
        fadeIn.addListener(new ControlsAnimatorListener(this, 1));
        Resources resources = controlsView2.getResources();
        // f is the bottom bar height minus the progress bar height, so the bars slide down by all
        // but the progress bar's height. For example, a 60 px bar and a 4 px progress bar give f =
        // 56.
        float f = resources.getDimension(R.dimen.exo_styled_bottom_bar_height) - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        float standardBarHeight = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);
        // hideSet fades out and slides from 0 to f. minimizeSet continues from f to the full bar
        // height, and hideFullSet goes from 0 to the full height in one step. showSet and
        // showFullSet reverse the first and third. Every set runs for 250 ms.
        AnimatorSet hideSet = new AnimatorSet();
        this.hideSet = hideSet;
        hideSet.setDuration(250);
        this.hideSet.addListener(new AnimatorEndListener(this, controlsView2, 0));
        this.hideSet.play(fadeOut).with(createTranslationAnimator(this.progressBar, 0.0f, f)).with(createTranslationAnimator(this.bottomBar, 0.0f, f));
        AnimatorSet minAnimatorSet = new AnimatorSet();
        this.minimizeSet = minAnimatorSet;
        minAnimatorSet.setDuration(250);
        this.minimizeSet.addListener(new AnimatorEndListener(this, controlsView2, 1));
        this.minimizeSet.play(createTranslationAnimator(this.progressBar, f, standardBarHeight)).with(createTranslationAnimator(this.bottomBar, f, standardBarHeight));
        AnimatorSet fullMinAnimatorSet = new AnimatorSet();
        this.hideFullSet = fullMinAnimatorSet;
        fullMinAnimatorSet.setDuration(250);
        this.hideFullSet.addListener(new AnimatorEndListener(this, controlsView2, 2));
        this.hideFullSet.play(fadeOut).with(createTranslationAnimator(this.progressBar, 0.0f, standardBarHeight)).with(createTranslationAnimator(this.bottomBar, 0.0f, standardBarHeight));
        AnimatorSet showSet2 = new AnimatorSet();
        this.showSet = showSet2;
        showSet2.setDuration(250);
        this.showSet.addListener(new ControlsAnimatorListener(this, 2));
        this.showSet.play(fadeIn).with(createTranslationAnimator(this.progressBar, f, 0.0f)).with(createTranslationAnimator(this.bottomBar, f, 0.0f));
        AnimatorSet fullSet = new AnimatorSet();
        this.showFullSet = fullSet;
        fullSet.setDuration(250);
        this.showFullSet.addListener(new ControlsAnimatorListener(this, 3));
        this.showFullSet.play(fadeIn).with(createTranslationAnimator(this.progressBar, standardBarHeight, 0.0f)).with(createTranslationAnimator(this.bottomBar, standardBarHeight, 0.0f));
        // A separate pair of 250 ms fades, each with its own alpha update listener and end
        // listener.
        ValueAnimator timeFade = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeInAnimator = timeFade;
        timeFade.setDuration(250);
        this.fadeInAnimator.addUpdateListener(new AlphaAnimationListener(this, 1));
        this.fadeInAnimator.addListener(new ControlsAnimatorListener(this, 4));
        ValueAnimator timeFade2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.fadeOutAnimator = timeFade2;
        timeFade2.setDuration(250);
        this.fadeOutAnimator.addUpdateListener(new AlphaAnimationListener(this, 2));
        this.fadeOutAnimator.addListener(new ControlsAnimatorListener(this, 5));
    }

    /**
     * Returns 0 for null; otherwise the width, plus the left and right margins when the layout
     * params carry them. For example, width 100 with margins 8 and 8 gives 116.
     */
    public static int getViewWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int baseWidth = view.getWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            return margin.leftMargin + margin.rightMargin + baseWidth;
        }
        return baseWidth;
    }

    /**
     * Animates translationY from f to f2; the sets above use 0 as the resting position.
     */
    public static ObjectAnimator createTranslationAnimator(View view, float f, float f2) {
        return ObjectAnimator.ofFloat(view, "translationY", f, f2);
    }

    /**
     * Only these eight ids are made INVISIBLE by setViewVisible while hideButtons is set.
     */
    public static boolean isAlwaysVisibleButton(View view) {
        int id = view.getId();
        return id == R.id.exo_bottom_bar || id == R.id.exo_media_route_button_placeholder || id == R.id.exo_prev || id == R.id.exo_next || id == R.id.exo_rew || id == R.id.exo_rew_with_amount || id == R.id.exo_ffwd || id == R.id.exo_ffwd_with_amount;
    }

    /**
     * translationX is (1 - factor) times the scroll view's width, truncated to int, and both rows
     * get alpha 1 - factor. For example, factor 0.25 on a 400 px scroll view gives translationX
     * 300 and alpha 0.75. At factor 1 the scroll view rests at 0 and the rows are transparent.
     */
    public final void applyTransition(float factor) {
        View scroll = this.extraControlsScroll;
        if (scroll != null) {
            scroll.setTranslationX((int) ((1.0f - factor) * scroll.getWidth()));
        }
        View timeColumn = this.timeBar;
        if (timeColumn != null) {
            timeColumn.setAlpha(1.0f - factor);
        }
        View basicRow = this.basicControls;
        if (basicRow != null) {
            basicRow.setAlpha(1.0f - factor);
        }
    }

    public final boolean isTrackedView(View visibleView) {
        return visibleView != null && this.visibleViews.contains(visibleView);
    }

    /**
     * A negative delay posts nothing.
     */
    public final void postDelayed(Runnable runnable, long delayMillis) {
        if (delayMillis >= 0) {
            this.controlsView.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Removes the four hide runnables so that a new schedule starts without an older one pending.
     * showRunnable and animationRunnable are not touched.
     */
    public final void cancelHide() {
        View host = this.controlsView;
        host.removeCallbacks(this.timeoutRunnable);
        host.removeCallbacks(this.hideRunnable);
        host.removeCallbacks(this.delayedHideRunnable);
        host.removeCallbacks(this.quickHideRunnable);
    }

    /**
     * Does nothing in state 3. A show timeout of zero or less cancels pending hides and schedules
     * none. Otherwise, with auto-hide off, it posts timeoutRunnable after the timeout. In state 1
     * it posts quickHideRunnable after a fixed 2000 ms, and in any other state delayedHideRunnable
     * after the timeout. For example, a timeout of 5000 in state 0 posts delayedHideRunnable at
     * 5000 ms.
     */
    public final void scheduleHide() {
        if (this.visibilityState != 3) {
            cancelHide();
            int delay = this.controlsView.getShowTimeoutMs();
            if (delay <= 0) {
                return;
            }
            if (!this.autoHideEnabled) {
                postDelayed(this.timeoutRunnable, delay);
            } else if (this.visibilityState == 1) {
                postDelayed(this.quickHideRunnable, 2000);
            } else {
                postDelayed(this.delayedHideRunnable, delay);
            }
        }
    }

    /**
     * A shown view becomes VISIBLE (0), or INVISIBLE (4) when hideButtons is set and its id
     * matches, so it keeps its layout space. A hidden view becomes GONE (8). The tracking list
     * follows either way.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            if (this.hideButtons && isAlwaysVisibleButton(view)) {
                view.setVisibility(4);
            } else {
                view.setVisibility(0);
            }
            this.visibleViews.add(view);
            return;
        }
        view.setVisibility(8);
        this.visibleViews.remove(view);
    }

    /**
     * Entering state 2 makes the host GONE, and leaving state 2 makes it VISIBLE; moves between
     * other states leave it alone. Listeners fire only on a real change, and each reads the host's
     * visibility after this update.
     */
    public final void setState(int state) {
        int lastState = this.visibilityState;
        this.visibilityState = state;
        ControlsView controlsView2 = this.controlsView;
        if (state == 2) {
            controlsView2.setVisibility(8);
        } else if (lastState == 2) {
            controlsView2.setVisibility(0);
        }
        if (lastState != state) {
            // Each listener is cast to PlayerViewListener, so any other listener type throws
            // ClassCastException. Iterating a CopyOnWriteArrayList walks a snapshot, so changes to
            // the list during the loop are not seen.
            for (VisibilityListener visibilityListener : (CopyOnWriteArrayList<VisibilityListener>) controlsView2.visibilityListeners) {
                int v = controlsView2.getVisibility();
                PlayerView playerView = ((PlayerViewListener) visibilityListener).playerView;
                playerView.m();
                if (playerView.B != null) {
                    PlayerActivity activity = ((PlayerActivityHolder) playerView.B).activity;
                    int i = PlayerActivity.initialMarker;
                    // controlsLocked follows whether the host is VISIBLE. When it is and an info
                    // bar exists, the bar's pending hide callback and its animation are cancelled
                    // and the bar is hidden at once.
                    activity.controlsLocked = (v == 0);
                    if (v == 0 && activity.infoBar != null) {
                        activity.mainHandler.removeCallbacks(activity.hideInfoRunnable);
                        activity.infoBar.animate().cancel();
                        activity.infoBar.setAlpha(0.0f);
                        activity.infoBar.setVisibility(8);
                    }
                }
            }
        }
    }

    /**
     * With auto-hide off, jumps straight to state 0 and reschedules. Otherwise, states 1 and 2
     * start the matching show animation, 3 only records pendingHide (scheduleHide then returns), 4
     * returns without rescheduling, and any other state just reschedules.
     */
    public final void show() {
        if (!this.autoHideEnabled) {
            setState(0);
            scheduleHide();
            return;
        }
        int i = this.visibilityState;
        if (i == 1) {
            this.showSet.start();
        } else if (i == 2) {
            this.showFullSet.start();
        } else if (i == 3) {
            this.pendingHide = true;
        } else if (i == 4) {
            return;
        }
        scheduleHide();
    }
}
