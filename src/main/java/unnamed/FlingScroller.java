/*
 * Runs a RecyclerView's fling and smooth-scroll animations one frame at a time. fling and
 * animateScrollBy start the OverScroller from 0,0 and call scheduleNext, which posts run for the
 * next animation frame. Each run turns the scroller's new position into a step since lastX and
 * lastY, passes that step through the view's scroll calls, and posts itself again until the
 * scroller stops. isRunning and pendingRerun let a request made during run be repeated once after
 * it ends, instead of being posted twice.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class FlingScroller implements Runnable {
    public OverScroller scroller;
    public Interpolator interpolator;
    public int lastY;
    public int lastX;
    /**
     * True only while run executes; scheduleNext checks it to put off reposting until run has
     * finished.
     */
    public boolean isRunning;
    public boolean pendingRerun;
    public final RecyclerView recyclerView;

    public FlingScroller(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        interpolator = RecyclerView.O0;
        isRunning = false;
        pendingRerun = false;
        scroller = new OverScroller(recyclerView.getContext(), RecyclerView.O0);
    }

    public final void fling(final int velocityX, final int velocityY) {
        // 2 = settling
        recyclerView.setScrollState(2);
        // Both offsets restart at zero because the scroller starts at 0,0, so the first step in
        // run equals the scroller's first position.
        lastX = lastY = 0;
        // An earlier animateScrollBy may have swapped in another interpolator; a fling always goes
        // back to O0 with a fresh scroller.
        if (interpolator != RecyclerView.O0) {
            this.interpolator = RecyclerView.O0;
            this.scroller = new OverScroller(recyclerView.getContext(), RecyclerView.O0);
        }
        // Min and max are unbounded on both axes, so the scroller never clamps. The fling ends
        // through the unconsumed-distance check in run.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        scheduleNext();
    }

    public final void scheduleNext() {
        if (isRunning) {
            //Instead of initiating a new run, keep running the current one again
            pendingRerun = true;
        } else {
            //This will just initiate a new run
            recyclerView.removeCallbacks(this);
            // Removing first keeps at most one copy of this runnable queued.
            recyclerView.postOnAnimation(this);
        }
    }

    /**
     * delta is the duration in milliseconds and duration is the interpolator.
     */
    public final void animateScrollBy(final int dx, final int dy, int delta, Interpolator duration) {
        final RecyclerView rv = this.recyclerView;
        // Integer.MIN_VALUE asks for a derived duration: the larger axis distance (vertical on a
        // tie) divided by the view size, plus one, times 300, capped at 2000. For dy 600 in a
        // 1200-high view that is 1.5 × 300 = 450. A zero size gives an infinite ratio, which casts
        // to Integer.MAX_VALUE and is capped at 2000; zero distance over a zero size gives NaN,
        // which casts to 0.
        if (delta == Integer.MIN_VALUE) {
            final int absDx = Math.abs(dx);
            final int absDy = Math.abs(dy);
            final boolean horizontal = absDx > absDy;
            final int containerSize = horizontal ? rv.getWidth() : rv.getHeight();
            final int absDelta = horizontal ? absDx : absDy;
            final float distanceRatio = absDelta / (float) containerSize + 1f;
            delta = (int) (distanceRatio * 300);
            delta = Math.min(delta, 2000);
        }
        if (duration == null) {
            duration = RecyclerView.O0;
        }
        // A new OverScroller is made only when the interpolator changes, because an OverScroller
        // takes its interpolator at construction.
        if (this.interpolator != duration) {
            this.interpolator = duration;
            scroller = new OverScroller(rv.getContext(), duration);
        }
        lastX = lastY = 0;
        // 2 = settling
        rv.setScrollState(2);
        scroller.startScroll(0, 0, dx, dy, delta);
        scheduleNext();
    }

    @Override
    public void run() {
        // When u is null the scroller is aborted and nothing is posted again.
        if (recyclerView.u == null) {
            recyclerView.removeCallbacks(this);
            scroller.abortAnimation();
            return;
        }
        // Cleared here so that only requests made during this run cause the repost at the end.
        pendingRerun = false;
        isRunning = true;

        final RecyclerView rv = this.recyclerView;
        final OverScroller overScroller = this.scroller;
        final int[] reusablePair = rv.z0;
        rv.m();

        if (overScroller.computeScrollOffset()) {
            final int x = overScroller.getCurrX();
            final int y = overScroller.getCurrY();

            // Step since the previous frame: if the scroller was at y 80 last frame and is at 120
            // now, dy is 40.
            int dx = x - lastX;
            int dy = y - lastY;

            lastX = x;
            lastY = y;

            int unconsumedX;
            int unconsumedY;

            int consumedX = 0;
            int consumedY = 0;

            reusablePair[0] = 0;
            reusablePair[1] = 0;
            dx = RecyclerView.l(dx, rv.P, rv.R, rv.getWidth());
            dy = RecyclerView.l(dy, rv.Q, rv.S, rv.getHeight());

            // 1 = non-touch scroll type
            if (rv.r(dx, dy, 1, reusablePair, null)) {
                // Update the unconsumed distance
                dx -= reusablePair[0];
                dy -= reusablePair[1];
            }

            if (rv.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                rv.k(dx, dy);
            }

            // When t is null nothing is consumed, so the whole step counts as unconsumed.
            if (rv.t != null) {
                reusablePair[0] = 0;
                reusablePair[1] = 0;
                rv.c0(dx, dy, reusablePair);
                consumedX = reusablePair[0];
                consumedY = reusablePair[1];

                unconsumedX = dx - consumedX;
                unconsumedY = dy - consumedY;
                AutoScroller edgeEffect = rv.u.e;
                if (edgeEffect != null && !edgeEffect.pendingStart && edgeEffect.active) {
                    int count = rv.n0.getItemCount();
                    // With no items left the AutoScroller is stopped. A target past the last item
                    // is clamped to count - 1 before its step.
                    if (count == 0) {
                        edgeEffect.stop();
                    } else if (edgeEffect.targetPosition >= count) {
                        edgeEffect.targetPosition = count - 1;
                        edgeEffect.onStep(consumedX, consumedY);
                    } else {
                        edgeEffect.onStep(consumedX, consumedY);
                    }
                }
            } else {
                unconsumedX = dx;
                unconsumedY = dy;
            }
            if (!rv.x.isEmpty()) {
                rv.invalidate();
            }

            reusablePair[0] = 0;
            reusablePair[1] = 0;
            rv.s(consumedX, consumedY, unconsumedX, unconsumedY, null, 1, reusablePair);

            unconsumedX -= reusablePair[0];
            unconsumedY -= reusablePair[1];

            if (consumedX != 0 || consumedY != 0) {
                rv.t(consumedX, consumedY);
            }

            if (!RecyclerView.c(rv)) {
                rv.invalidate();
            }

            boolean reachedX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean reachedY = overScroller.getCurrY() == overScroller.getFinalY();
            // The fling counts as stopped when the scroller has finished, or when each axis has
            // either reached its final value or left distance unconsumed.
            boolean stoppedFling = overScroller.isFinished() || (reachedX || unconsumedX != 0) && (reachedY || unconsumedY != 0);

            AutoScroller edgeEffectX = rv.u.e;
            boolean isLocked = edgeEffectX != null && edgeEffectX.pendingStart;

            // The runnable is posted again while the fling is still moving, or while the
            // AutoScroller has a pending start even after the fling has stopped.
            if (isLocked || !stoppedFling) {
                scheduleNext();
                if (rv.l0 != null) {
                    rv.l0.schedulePrefetch(rv, consumedX, consumedY);
                }
            } else {
                // Absorb the remaining velocity into the edge glows
                if (rv.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                    // The scroller's current speed is given to each axis that still had unconsumed
                    // distance, with the same sign. For example, unconsumedX of -15 gives that
                    // axis the negative speed.
                    int currentVelocity = (int) overScroller.getCurrVelocity();

                    int velocityX = 0;
                    if (unconsumedX < 0) {
                        velocityX = -currentVelocity;
                    } else if (unconsumedX > 0) {
                        velocityX = currentVelocity;
                    }

                    int velocityY = 0;
                    if (unconsumedY < 0) {
                        velocityY = -currentVelocity;
                    } else if (unconsumedY > 0) {
                        velocityY = currentVelocity;
                    }

                    if (velocityX < 0) {
                        rv.v();
                        // onAbsorb is applied only when that edge object reports isFinished.
                        if (rv.P.isFinished()) {
                            rv.P.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        rv.w();
                        if (rv.R.isFinished()) {
                            rv.R.onAbsorb(velocityX);
                        }
                    }

                    if (velocityY < 0) {
                        rv.x();
                        if (rv.Q.isFinished()) {
                            rv.Q.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        rv.u();
                        if (rv.S.isFinished()) {
                            rv.S.onAbsorb(velocityY);
                        }
                    }

                    if (velocityX != 0 || velocityY != 0) {
                        rv.postInvalidateOnAnimation();
                    }
                }
                if (RecyclerView.M0) {
                    SavedPositions savedPositions = rv.m0;
                    // Once the fling stops, the saved positions are reset to -1 and their count to
                    // zero.
                    if (savedPositions.positions != null) {
                        Arrays.fill(savedPositions.positions, -1);
                    }
                    savedPositions.count = 0;
                }
            }
        }

        final AutoScroller edgeEffect = rv.u.e;
        if (edgeEffect != null && edgeEffect.pendingStart) {
            edgeEffect.onStep(0, 0);
        }
        // isRunning is cleared before pendingRerun is read, so a request made during this run is
        // posted once here rather than lost. Otherwise the scroll state goes back to 0 and h0(1)
        // is called.
        isRunning = false;
        if (pendingRerun) {
            rv.removeCallbacks(this);
            rv.postOnAnimation(this);
        } else {
            // 0 = idle, 1 = non-touch scroll type
            rv.setScrollState(0);
            rv.h0(1);
        }
    }
}
