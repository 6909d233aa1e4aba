/*
 * Draws one of nine looping loading animations on a Canvas, chosen by an integer style read at
 * construction from preferences or the active theme. A ValueAnimator runs while the view is
 * visible and attached, and its only job is to invalidate the view on every update. onDraw works
 * out each pose from the milliseconds since startTime, so every frame depends only on elapsed
 * time. onDraw maps a 120x120 design space onto the view, then each style branch combines the
 * static timing helpers with shape helpers that share one fill paint, one stroke paint, one RectF
 * and one Path. Transforms nest through canvas save/restore pairs, and rotateAround opens a save
 * that its caller must close.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.io.InputStream;

/**
 * Animated loading indicator drawn on a Canvas in a 120x120 coordinate space
 * that is scaled to fit the view. The drawn style is read from the
 * "loading_style" preferences.
 */
public final class LoadingAnimationView extends View {

    /**
     * Static, so the decoded images are shared by every instance in the process; BitmapFactory
     * leaves it null if the asset cannot be decoded.
     */
    public static Bitmap bustBitmap;
    public static Bitmap fetchBitmap;
    /**
     * Set true on the first style 8 draw, before decoding starts, so a failed decode is not
     * retried by this or any other instance.
     */
    public static boolean bitmapsLoaded = false;
    /**
     * Shared by all fill helpers; each helper sets color and style again, and code that lowers
     * alpha puts it back to 255.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every shape so onDraw allocates no rect per shape.
     */
    public final RectF rect = new RectF();
    /**
     * Holds one shape at a time; each shape calls reset() before building and is drawn before the
     * next reset.
     */
    public final Path path = new Path();
    /**
     * Only the value 1 selects the second image in style 8; any other value uses the first.
     */
    public int ottoPose = 0;

    /**
     * Selects the branch in onDraw; 1 through 8 have their own drawing and every other value, 0
     * included, draws the default branch.
     */
    public int style = 0;
    /**
     * Non-null while a frame pump runs; cleared on hide or detach so startAnimation can build a
     * new one.
     */
    public ValueAnimator animator;
    /**
     * Uptime at which the current animator started; onDraw subtracts it from the current uptime,
     * so each restart begins every cycle at phase zero.
     */
    public long startTime;

    public LoadingAnimationView(Context context) {
        super(context);
        // Makes the whole view, in every style, draw at 68 percent opacity.
        setAlpha(0.68f);
        // Read only once here; a later preference change needs setStyle to take effect.
        style = loadStyle(context);
        // The stroke style and round cap are set once; the helpers only change its color, width
        // and alpha.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * A stored "style" preference takes priority even when it is out of range, in which case 0 is
     * returned and the theme is not consulted. Example: a stored 12 yields 0, while no stored
     * value and a theme spinner of 4 yields 4. Any exception from the theme lookup also yields 0.
     */
    public static int loadStyle(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("loading_style", Context.MODE_PRIVATE);
        if (prefs.contains("style")) {
            int stored = prefs.getInt("style", 0);
            return (stored >= 0 && stored < 9) ? stored : 0;
        }
        try {
            int mapped = ThemeRepository.getActiveTheme(context).spinner;
            if (mapped >= 0 && mapped < 9) return mapped;
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Linear blend where t 0 gives a and t 1 gives b; t is not clamped. Example: lerp(-9, 9, 0.25)
     * = -4.5.
     */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Goes from 0 to 1 over durationMs and back over the next durationMs, with cosine easing at
     * both ends; durationMs must be positive. With 800: elapsed 400 gives t 0.5 and 0.5, elapsed
     * 800 gives 1, elapsed 1200 folds to t = 2 - 1.5 = 0.5 and gives 0.5, and elapsed 1600 wraps
     * to 0.
     */
    public static float easePingPong(long elapsed, long durationMs) {
        long cycle = elapsed % (durationMs * 2);
        float t = cycle <= durationMs ? cycle / (float) durationMs : 2f - cycle / (float) durationMs;
        return (float) (0.5 - Math.cos(t * Math.PI) * 0.5);
    }

    // Frames are {time fraction, value} pairs; values between frames are eased with a cosine curve.
    public static float interpolateKeyframes(long elapsed, long durationMs, float[][] frames) {
        // Frames must be sorted by time fraction, start at 0 and hold at least one entry; a time
        // past the last frame returns its value. Example with 2200 ms and the slamY frames:
        // elapsed 3300 wraps to 1100 and time 0.5. The first frame at or after 0.5 is {0.63, 0},
        // after {0.48, -16}, so localT = 0.02/0.15 ≈ 0.133, eased ≈ 0.043, and the result ≈ -15.3.
        long cycle = elapsed % durationMs;
        float time = cycle / (float) durationMs;
        for (int index = 1; index < frames.length; index++) {
            if (time <= frames[index][0]) {
                float[] previous = frames[index - 1];
                float segment = frames[index][0] - previous[0];
                // A zero-length segment returns the earlier frame's value instead of dividing by
                // zero.
                float localT = segment <= 0f ? 0f : (time - previous[0]) / segment;
                return lerp(previous[1], frames[index][1], (float) (0.5 - Math.cos(localT * Math.PI) * 0.5));
            }
        }
        return frames[frames.length - 1][1];
    }

    /**
     * Rotates about (cx, cy) by moving the pivot to the origin; positive degrees turn clockwise on
     * screen because y points down. The save is left open, so each call must be followed by
     * exactly one canvas.restore() once the rotated shapes are drawn.
     */
    public static void rotateAround(Canvas canvas, float cx, float cy, float degrees) {
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(degrees);
        canvas.translate(-cx, -cy);
    }

    public final void fillOval(Canvas canvas, float cx, float cy, float rx, float ry, int color) {
        // setColor also resets the paint alpha to the color's own alpha, which drops any earlier
        // setAlpha.
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        rect.set(cx - rx, cy - ry, cx + rx, cy + ry);
        canvas.drawOval(rect, fillPaint);
    }

    public final void fillOvalWithAlpha(float cx, float cy, float rx, float ry, float alpha, int color, Canvas canvas) {
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        // Maps alpha from 0..1 to 0..255 after setColor, because setColor would overwrite it; for
        // example 0.32 becomes 82.
        fillPaint.setAlpha(Math.round(alpha * 255));
        rect.set(cx - rx, cy - ry, cx + rx, cy + ry);
        canvas.drawOval(rect, fillPaint);
        // Restores full opacity so later fills that skip setColor are not left translucent.
        fillPaint.setAlpha(255);
    }

    public final void fillCircle(Canvas canvas, float cx, float cy, float radius, int color) {
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }

    /**
     * Takes width and height rather than right and bottom: (70, 42, 44, 46) covers x 70..114 and y
     * 42..88.
     */
    public final void fillRoundRect(float left, float top, float width, float height, float radius, int color, Canvas canvas) {
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }

    /**
     * Fills whatever the shared path holds, so the caller must build the path first.
     */
    public final void fillPath(Canvas canvas, int color) {
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * setColor resets alpha from the color, so any earlier setAlpha on strokePaint is discarded
     * here.
     */
    public final void strokePath(float width, int color, Canvas canvas) {
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(width);
        canvas.drawPath(path, strokePaint);
    }

    public int getStyle() {
        return style;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing starts the frame pump. INVISIBLE or GONE cancels it and drops the reference, so
        // a later show builds a new one with a new startTime.
        if (visibility == VISIBLE) startAnimation();
        else if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setStyle(int style) {
        // Any value outside 1..8 draws the default branch, as 0 does.
        this.style = style;
        invalidate();
    }

    public void setOttoPose(int pose) {
        // Read only by style 8.
        this.ottoPose = pose;
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers views made visible before they were attached; startAnimation ignores the call if
        // a pump already runs.
        if (getVisibility() == VISIBLE) startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the infinitely repeating animator so it no longer invalidates a detached view.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    public final void startAnimation() {
        // Keeps a second call from resetting startTime or adding a second animator.
        if (animator != null) return;
        startTime = SystemClock.uptimeMillis();
        // The animated value is never read. The 40 ms repeating animation only calls invalidate on
        // each update, and onDraw takes every pose from uptime, so a slower frame rate does not
        // change the animation speed.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(40);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidate());
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout gives the view a size there is nothing to draw, and this also avoids a
        // zero scale.
        if (w == 0 || h == 0) return;
        // Fits the 120x120 design space into the largest centered square. For a 300x200 view the
        // scale is 200/120 ≈ 1.667. After translating to (150, 100), scaling and shifting by -60,
        // design point (60, 60) lands at the view center and the square spans x 50..250.
        float scale = Math.min(w, h) / 120f;
        canvas.save();
        canvas.translate(w / 2f, h / 2f);
        canvas.scale(scale, scale);
        canvas.translate(-60f, -60f);

        // Shared by every branch; each branch wraps it with modulo, so long uptimes only shift the
        // phase.
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Every branch must leave the save count where it found it, because the single restore at
        // the end undoes only the save above.
        switch (style) {
            case 1 -> {
                // Each table holds {time fraction, value} pairs over a 2200 ms cycle. slamY is a
                // vertical offset in design units, with negative moving up. The scale tables
                // squash and stretch, and the two ear tables swing in opposite directions.
                float[][] slamY = new float[][]{{0f, 0f}, {0.12f, 1f}, {0.32f, -15f}, {0.48f, -16f}, {0.63f, 0f}, {0.76f, 0f}, {1f, 0f}};
                float[][] slamScaleX = new float[][]{{0f, 1f}, {0.12f, 1.07f}, {0.32f, 0.97f}, {0.48f, 1f}, {0.63f, 1.06f}, {0.76f, 1f}, {1f, 1f}};
                float[][] slamScaleY = new float[][]{{0f, 1f}, {0.12f, 0.9f}, {0.32f, 1.04f}, {0.48f, 1f}, {0.63f, 0.91f}, {0.76f, 1f}, {1f, 1f}};
                float[][] shadowScale = new float[][]{{0f, 1f}, {0.12f, 1f}, {0.4f, 0.68f}, {0.63f, 1f}, {1f, 1f}};
                float[][] shadowAlpha = new float[][]{{0f, 0.38f}, {0.12f, 0.38f}, {0.4f, 0.22f}, {0.63f, 0.38f}, {1f, 0.38f}};
                float[][] leftEar = new float[][]{{0f, 0f}, {0.12f, 0f}, {0.32f, -8f}, {0.48f, -8f}, {0.63f, 4f}, {0.76f, 0f}, {1f, 0f}};
                float[][] rightEar = new float[][]{{0f, 0f}, {0.12f, 0f}, {0.32f, 8f}, {0.48f, 8f}, {0.63f, -4f}, {0.76f, 0f}, {1f, 0f}};
                long cycle = 2200;

                // Drawn first and outside the body transform, so the shadow stays at y 103 while
                // only its width and alpha follow the jump.
                canvas.save();
                canvas.translate(60, 103);
                canvas.scale(interpolateKeyframes(elapsed, cycle, shadowScale), 1f);
                canvas.translate(-60, -103);
                fillOvalWithAlpha(60, 103, 20, 4.5f, interpolateKeyframes(elapsed, cycle, shadowAlpha), 0xff0a0c08, canvas);
                canvas.restore();

                canvas.save();
                canvas.translate(0, interpolateKeyframes(elapsed, cycle, slamY));
                // Scaling about (60, 103) keeps the bottom edge in place during squash, while the
                // slamY translate before it lifts the whole figure.
                canvas.translate(60, 103);
                canvas.scale(interpolateKeyframes(elapsed, cycle, slamScaleX), interpolateKeyframes(elapsed, cycle, slamScaleY));
                canvas.translate(-60, -103);

                // Each ear pivots at its base: (54, 51) is the bottom of an oval centered at y 35
                // with vertical radius 16. The fixed tilt of -6 or 7 degrees is added to the
                // keyframe swing.
                rotateAround(canvas, 54, 51, -6 + interpolateKeyframes(elapsed, cycle, leftEar));
                fillOval(canvas, 54, 35, 5, 16, 0xfff3eee3);
                fillOval(canvas, 54.5f, 37, 2.2f, 10, 0xffeec3c6);
                // Closes this ear's rotation before the next ear opens its own.
                canvas.restore();
                rotateAround(canvas, 67, 51, 7 + interpolateKeyframes(elapsed, cycle, rightEar));
                fillOval(canvas, 67, 35, 5, 16, 0xfff3eee3);
                fillOval(canvas, 66.5f, 37, 2.2f, 10, 0xffeec3c6);
                canvas.restore();

                fillCircle(canvas, 42, 86, 6, 0xffffffff);
                fillOval(canvas, 60, 86, 18, 13.5f, 0xfff3eee3);
                fillOval(canvas, 51, 97.5f, 6.5f, 3.2f, 0xffe4ddd0);
                fillOval(canvas, 69, 97.5f, 6.5f, 3.2f, 0xffe4ddd0);
                fillCircle(canvas, 60, 60, 14, 0xfff7f3ea);
                fillCircle(canvas, 55, 59, 1.9f, 0xff33313b);
                fillCircle(canvas, 65, 59, 1.9f, 0xff33313b);
                fillOval(canvas, 60, 64, 2.1f, 1.5f, 0xffe79ba1);
                path.reset();
                path.moveTo(56, 69);
                path.quadTo(60, 72, 64, 69);
                strokePath(1.4f, 0xffb9a98f, canvas);
                fillOvalWithAlpha(50.5f, 64.5f, 2.6f, 2.6f, 0.65f, 0xfff2c4c7, canvas);
                fillOvalWithAlpha(69.5f, 64.5f, 2.6f, 2.6f, 0.65f, 0xfff2c4c7, canvas);
                // Closes the body save opened before the slamY translate.
                canvas.restore();
            }
            case 2 -> {
                // Over a 2400 ms cycle, leanDeg swings one group about (70, 68), while leanX,
                // leanY and extendDeg move the circle group drawn last.
                float[][] leanDeg = new float[][]{{0f, 0f}, {0.22f, 0f}, {0.38f, -30f}, {0.48f, 4f}, {0.62f, 0f}, {1f, 0f}};
                float[][] leanX = new float[][]{{0f, 0f}, {0.38f, 0f}, {0.5f, 7f}, {0.62f, 8f}, {0.78f, 0f}, {1f, 0f}};
                float[][] leanY = new float[][]{{0f, 0f}, {0.38f, 0f}, {0.5f, -4f}, {0.62f, 0f}, {0.78f, 0f}, {1f, 0f}};
                float[][] extendDeg = new float[][]{{0f, 0f}, {0.38f, 0f}, {0.5f, 14f}, {0.62f, 20f}, {0.78f, 0f}, {1f, 0f}};
                long cycle = 2400;

                fillOvalWithAlpha(58, 103, 26, 4.5f, 0.32f, 0xff0a0c08, canvas);
                // A sine over half a turn takes the angle from 0 to -7 degrees and back once per
                // cycle; elapsed 1200 gives sin(π/2) × -7 = -7.
                float winkAngle = (float) Math.sin((elapsed % cycle) / (float) cycle * Math.PI) * -7f;
                rotateAround(canvas, 38.4f, 90.2f, winkAngle);
                path.reset();
                path.moveTo(40, 92);
                path.quadTo(24, 90, 26, 74);
                strokePath(5.5f, 0xffaeb7c4, canvas);
                canvas.restore();
                path.reset();
                path.moveTo(84, 100);
                path.quadTo(70, 108, 52, 104);
                // Drawn with direct paint calls because it needs 80 percent alpha (204). setAlpha
                // must follow setColor, and alpha goes back to 255 afterwards.
                strokePaint.setColor(0xffd96c6c);
                strokePaint.setStrokeWidth(2);
                strokePaint.setAlpha(Math.round(255 * 0.8f));
                canvas.drawPath(path, strokePaint);
                strokePaint.setAlpha(255);

                fillOval(canvas, 56, 85, 17, 13, 0xffc3ccd8);
                fillOvalWithAlpha(56, 89, 9, 8, 0.85f, 0xffe8ecf2, canvas);
                path.reset();
                path.moveTo(47, 51);
                path.lineTo(45, 36);
                path.lineTo(58, 44);
                path.close();
                fillPath(canvas, 0xffc3ccd8);
                path.reset();
                path.moveTo(48.5f, 47.5f);
                path.lineTo(47.5f, 40);
                path.lineTo(54, 44.5f);
                path.close();
                fillPath(canvas, 0xffeec3c6);
                path.reset();
                path.moveTo(69, 51);
                path.lineTo(71, 36);
                path.lineTo(58, 44);
                path.close();
                fillPath(canvas, 0xffc3ccd8);
                path.reset();
                path.moveTo(67.5f, 47.5f);
                path.lineTo(68.5f, 40);
                path.lineTo(62, 44.5f);
                path.close();
                fillPath(canvas, 0xffeec3c6);
                fillCircle(canvas, 58, 59, 14.5f, 0xffcdd5e0);
                path.reset();
                path.moveTo(50, 48.5f);
                path.quadTo(52, 50.5f, 54, 49);
                strokePath(1.6f, 0xff9aa5b5, canvas);
                path.reset();
                path.moveTo(62, 48.5f);
                path.quadTo(64, 50.5f, 66, 49);
                strokePath(1.6f, 0xff9aa5b5, canvas);
                fillCircle(canvas, 52.5f, 58, 1.9f, 0xff33313b);
                fillCircle(canvas, 63.5f, 58, 1.9f, 0xff33313b);
                fillOval(canvas, 58, 62.5f, 1.9f, 1.3f, 0xffe79ba1);

                // moveTo starts each of the four segments in the one path, so a single drawPath
                // draws them all at the same alpha.
                strokePaint.setColor(0xffe8ecf2);
                strokePaint.setStrokeWidth(1.2f);
                strokePaint.setAlpha(Math.round(255 * 0.8f));
                path.reset();
                path.moveTo(42, 60);
                path.lineTo(34, 58.5f);
                path.moveTo(42.5f, 64);
                path.lineTo(35, 65);
                path.moveTo(74, 60);
                path.lineTo(82, 58.5f);
                path.moveTo(73.5f, 64);
                path.lineTo(81, 65);
                canvas.drawPath(path, strokePaint);
                strokePaint.setAlpha(255);

                float handDeg = interpolateKeyframes(elapsed, cycle, leanDeg);
                // rotateAround opens an outer save. The nested save and restore add a fixed -32
                // degree tilt about (73, 76), and the second restore closes the rotateAround save.
                rotateAround(canvas, 70, 68, handDeg);
                canvas.save();
                canvas.translate(73, 76);
                canvas.rotate(-32);
                canvas.translate(-73, -76);
                fillOval(canvas, 73, 76, 5, 10, 0xffc3ccd8);
                canvas.restore();
                fillCircle(canvas, 79.5f, 83.5f, 4.6f, 0xffdde3ec);
                canvas.restore();
                // Opens the save for the circle group, closed by the last of the two restores at
                // the end of this branch.
                canvas.save();

                // The translate comes before the rotation, so the pivot (93, 102) moves with leanX
                // and leanY.
                canvas.translate(interpolateKeyframes(elapsed, cycle, leanX), interpolateKeyframes(elapsed, cycle, leanY));
                rotateAround(canvas, 93, 102, interpolateKeyframes(elapsed, cycle, extendDeg));

                fillCircle(canvas, 93, 93, 10, 0xffd96c6c);
                path.reset();
                path.moveTo(85, 88);
                path.quadTo(93, 84, 101, 89);
                path.moveTo(84.5f, 94);
                path.quadTo(93, 90, 101.5f, 95);
                path.moveTo(87, 99);
                path.quadTo(94, 95, 100, 98);
                path.moveTo(90, 84.5f);
                path.quadTo(95, 93, 91, 101);
                strokePath(1.6f, 0xffb84f4f, canvas);
                canvas.restore();
                canvas.restore();
            }
            case 3 -> {
                // Over 2500 ms the x, y and tilt tables each end at their starting value, so the
                // loop has no jump at the wrap.
                float[][] sprinkleX = new float[][]{{0f, 0f}, {0.25f, 6f}, {0.5f, 1f}, {0.75f, -6f}, {1f, 0f}};
                float[][] sprinkleY = new float[][]{{0f, 2f}, {0.25f, -3f}, {0.5f, -6f}, {0.75f, -2f}, {1f, 2f}};
                float[][] sprinkleDeg = new float[][]{{0f, -2f}, {0.25f, 1f}, {0.5f, 2f}, {0.75f, -1f}, {1f, -2f}};
                long cycle = 2500;

                canvas.save();
                canvas.translate(interpolateKeyframes(elapsed, cycle, sprinkleX), interpolateKeyframes(elapsed, cycle, sprinkleY));
                rotateAround(canvas, 55, 62, interpolateKeyframes(elapsed, cycle, sprinkleDeg));

                // An independent 800 ms ping-pong, so the -9..9 degree swing about (33, 62) runs
                // out of step with the 2500 ms drift.
                float swingDeg = lerp(-9f, 9f, easePingPong(elapsed, 800));
                rotateAround(canvas, 33, 62, swingDeg);
                path.reset();
                path.moveTo(33, 62);
                path.lineTo(17, 49);
                path.quadTo(23, 62, 17, 75);
                path.close();
                fillPath(canvas, 0xffdd8a35);
                canvas.restore();

                path.reset();
                path.moveTo(30, 62);
                path.quadTo(48, 43, 69, 56);
                path.quadTo(80, 62, 69, 68);
                path.quadTo(48, 81, 30, 62);
                fillPath(canvas, 0xfff2a54a);

                path.reset();
                path.moveTo(40, 68);
                path.quadTo(52, 76, 66, 66);
                path.quadTo(52, 71, 40, 68);
                fillPaint.setColor(0xfff7c078);
                fillPaint.setStyle(Paint.Style.FILL);
                // Direct paint calls again, so the 0.9 alpha comes after setColor and is reset
                // afterwards.
                fillPaint.setAlpha(Math.round(255 * 0.9f));
                canvas.drawPath(path, fillPaint);
                fillPaint.setAlpha(255);

                path.reset();
                path.moveTo(48, 50);
                path.quadTo(54, 43, 60, 48);
                path.quadTo(53, 50, 48, 50);
                fillPath(canvas, 0xffdd8a35);

                fillCircle(canvas, 65, 58, 2.1f, 0xff33313b);
                fillCircle(canvas, 65.7f, 57.3f, 0.7f, 0xffffffff);

                path.reset();
                path.moveTo(74, 63);
                path.quadTo(77, 65, 74, 67);
                strokePath(1.5f, 0xffc4742a, canvas);
                // Two restores: one closes the tilt opened by rotateAround, the other the drift
                // save.
                canvas.restore();
                canvas.restore();

                // Drawn after both restores, so the dots do not drift. Delays of 0, 800 and 1600
                // ms spread their 2500 ms cycles apart.
                drawFadingDot(canvas, elapsed, 0, 86, 52, 2.6f, 1.4f);
                drawFadingDot(canvas, elapsed, 800, 93, 56, 1.8f, 1.3f);
                drawFadingDot(canvas, elapsed, 1600, 81, 58, 1.5f, 1.2f);
            }
            case 4 -> {
                // 1800 ms cycle in which hopY lifts the figure up to 24 units. Both scale tables
                // end at their start values (1.08 and 0.88), so the squash at the wrap matches the
                // start of the next hop.
                float[][] hopY = new float[][]{{0f, 0f}, {0.14f, -3f}, {0.46f, -24f}, {0.62f, -24f}, {0.84f, 0f}, {1f, 0f}};
                float[][] hopX = new float[][]{{0f, 1.08f}, {0.14f, 0.98f}, {0.46f, 0.97f}, {0.62f, 1f}, {0.84f, 1.02f}, {1f, 1.08f}};
                float[][] hopY2 = new float[][]{{0f, 0.88f}, {0.14f, 1.03f}, {0.46f, 1.05f}, {0.62f, 1f}, {0.84f, 0.96f}, {1f, 0.88f}};
                float[][] shadow = new float[][]{{0f, 1f}, {0.54f, 0.6f}, {0.84f, 1f}, {1f, 1f}};
                float[][] shadowA = new float[][]{{0f, 0.36f}, {0.54f, 0.2f}, {0.84f, 0.36f}, {1f, 0.36f}};
                long cycle = 1800;

                canvas.save();
                canvas.translate(60, 103);
                canvas.scale(interpolateKeyframes(elapsed, cycle, shadow), 1f);
                canvas.translate(-60, -103);
                fillOvalWithAlpha(60, 103, 17, 4.2f, interpolateKeyframes(elapsed, cycle, shadowA), 0xff0a0c08, canvas);
                canvas.restore();

                canvas.save();
                canvas.translate(0, interpolateKeyframes(elapsed, cycle, hopY));
                // Scales about (60, 87), the bottom of the radius-21 circle at y 66, so the squash
                // keeps the base on the line.
                canvas.translate(60, 87);
                canvas.scale(interpolateKeyframes(elapsed, cycle, hopX), interpolateKeyframes(elapsed, cycle, hopY2));
                canvas.translate(-60, -87);

                // 0.5 - cos(2π × fraction)/2 rises from 0 to 1 at mid-cycle and falls back, so the
                // angle goes -4, 6, -4 degrees once per hop. Elapsed 450 gives fraction 0.25 and
                // an angle of 1.
                float tailDeg = lerp(-4f, 6f, (float) (0.5 - Math.cos((elapsed % cycle) / (float) cycle * (2 * Math.PI)) * 0.5));
                rotateAround(canvas, 66, 34, tailDeg);
                path.reset();
                path.moveTo(60, 34);
                path.quadTo(60, 27, 63, 24);
                strokePath(2f, 0xff5f9e6e, canvas);
                path.reset();
                path.moveTo(63, 24);
                path.quadTo(71, 21, 72, 27);
                path.quadTo(66, 30, 63, 24);
                fillPath(canvas, 0xff79bd8a);
                canvas.restore();
                fillCircle(canvas, 60, 66, 21, 0xff8fd0b2);
                fillOvalWithAlpha(52, 57, 6, 4, 0.8f, 0xffcdeeda, canvas);
                fillCircle(canvas, 53.5f, 64, 2.1f, 0xff2e3a33);
                fillCircle(canvas, 66.5f, 64, 2.1f, 0xff2e3a33);
                path.reset();
                path.moveTo(54.5f, 71);
                path.quadTo(60, 76.5f, 65.5f, 71);
                strokePath(1.8f, 0xff2e3a33, canvas);
                fillOvalWithAlpha(47.5f, 70, 3, 3, 0.65f, 0xfff2b8a0, canvas);
                fillOvalWithAlpha(72.5f, 70, 3, 3, 0.65f, 0xfff2b8a0, canvas);
                canvas.restore();
            }
            case 5 -> {
                // Three dots 24 units apart at x 36, 60 and 84, each 300 ms later in the same 2400
                // ms cycle.
                drawBouncingDot(canvas, elapsed, 0, 60 - 24);
                drawBouncingDot(canvas, elapsed, 300, 60);
                drawBouncingDot(canvas, elapsed, 600, 60 + 24);
            }
            case 6 -> {
                // sweep is used as the start angle and turns a full circle every 1100 ms; elapsed
                // 550 gives 180 degrees. The arc always covers 270 degrees of the 44-unit square,
                // and useCenter false leaves it an open stroke.
                float sweep = 360f * ((elapsed % 1100) / 1100f);
                strokePaint.setColor(0xffe8ecf2);
                strokePaint.setStrokeWidth(5f);
                rect.set(38, 38, 82, 82);
                canvas.drawArc(rect, sweep, 270f, false, strokePaint);
            }
            case 7 -> {
                fillOvalWithAlpha(60, 104, 26, 4.5f, 0.32f, 0xff0a0c08, canvas);
                long cycle = 1500;
                // Rises 2.5 units over 1500 ms and settles over the next 1500 ms.
                float yOffset = easePingPong(elapsed, cycle) * -2.5f;
                canvas.save();
                canvas.translate(0, yOffset);

                path.reset();
                path.moveTo(56, 40);
                path.quadTo(58, 30, 66, 28);
                path.quadTo(64, 36, 64, 41);
                path.close();
                fillPath(canvas, 0xff5f7a3a);

                fillOvalWithAlpha(60, 72, 31, 29, 1f, 0xfff57a18, canvas);
                fillOvalWithAlpha(48, 72, 20, 28, 0.55f, 0xffe56e0e, canvas);
                fillOvalWithAlpha(72, 72, 20, 28, 0.55f, 0xffe56e0e, canvas);
                fillOvalWithAlpha(60, 72, 10, 28.5f, 0.5f, 0xffff8a2a, canvas);

                long stripeCycle = 1600;
                // Ranges from 0.55 to 1 and feeds only eyeAlpha below.
                float stripeAlpha = easePingPong(elapsed, stripeCycle) * 0.45f + 0.55f;

                path.reset();
                path.moveTo(44, 62);
                path.lineTo(52, 52);
                path.lineTo(52, 64);
                path.close();
                fillPath(canvas, 0xffffd23e);
                path.reset();
                path.moveTo(76, 62);
                path.lineTo(68, 52);
                path.lineTo(68, 64);
                path.close();
                fillPath(canvas, 0xffffd23e);
                path.reset();
                path.moveTo(42, 80);
                path.lineTo(50, 86);
                path.lineTo(56, 79);
                path.lineTo(62, 87);
                path.lineTo(68, 79);
                path.lineTo(74, 86);
                path.lineTo(80, 79);
                path.lineTo(78, 90);
                path.lineTo(46, 91);
                path.close();
                fillPath(canvas, 0xffffd23e);

                // eyeClosed falls from 0.45 to 0 as stripeAlpha rises, so the overlay alpha stays
                // between 0 and about 0.11. Example: stripeAlpha 0.775 gives 0.225 and then 0.056.
                float eyeClosed = 1f - stripeAlpha;
                float eyeAlpha = 0.25f * eyeClosed;
                fillOvalWithAlpha(60, 71, 24, 22, eyeAlpha, 0xffff9a1f, canvas);
                canvas.restore();
            }
            case 8 -> {
                // Bitmaps are decoded once per process; a failed load falls back to the vector drawing.
                if (!bitmapsLoaded) {
                    bitmapsLoaded = true;
                    try {
                        InputStream bust = getContext().getAssets().open("brand/otto-bust.webp");
                        bustBitmap = BitmapFactory.decodeStream(bust);
                        bust.close();
                    } catch (Exception ignored) {}
                    try {
                        InputStream fetch = getContext().getAssets().open("brand/otto-fetch.webp");
                        fetchBitmap = BitmapFactory.decodeStream(fetch);
                        fetch.close();
                    } catch (Exception ignored) {}
                }
                // Pose 1 prefers the second image and falls back to the first if it is null. If
                // both are null, the vector drawing below is used.
                Bitmap activeBitmap = (ottoPose == 1) ? fetchBitmap : bustBitmap;
                if (activeBitmap == null) activeBitmap = bustBitmap;

                if (activeBitmap != null) {
                    long cycle = 1100;
                    float yOffset = easePingPong(elapsed, cycle) * -1.8f;

                    fillOvalWithAlpha(60, 106, 30, 4.5f, 0.32f, 0xff0a0c08, canvas);

                    // Fit to a height of 104, limited to a width of 112.
                    float aspect = (float) activeBitmap.getWidth() / Math.max(1, activeBitmap.getHeight());
                    // Example: an 800x600 image has aspect 1.333 and dw 138.7, which exceeds 112,
                    // so dw becomes 112 and dh 84. A 400x800 image gives dw 52 and dh 104.
                    // Math.max guards against a zero height.
                    float dw = aspect * 104f;
                    float dh;
                    if (dw > 112f) {
                        dh = 112f / aspect;
                        dw = 112f;
                    } else {
                        dh = 104f;
                    }
                    float halfWidth = dw / 2f;

                    // Centered on x 60 with its bottom at 104 plus the bob offset, so the image
                    // sits over the shadow and rises up to 1.8 units.
                    rect.set(60 - halfWidth, 104 - dh + yOffset, halfWidth + 60, yOffset + 104);
                    // A null source rectangle draws the whole bitmap, scaled into rect.
                    canvas.drawBitmap(activeBitmap, null, rect, fillPaint);
                } else {
                    fillOvalWithAlpha(60, 106, 30, 4.5f, 0.32f, 0xff0a0c08, canvas);
                    // This fallback bobs on a 900 ms cycle, while its small rotating stroke and
                    // sliding bar share a 1200 ms ping-pong and move in step.
                    long cycle = 900;
                    float yOffset = easePingPong(elapsed, cycle) * -1.6f;
                    canvas.save();
                    canvas.translate(0, yOffset);

                    float armAngle = lerp(-50f, 50f, easePingPong(elapsed, 1200));
                    path.reset();
                    path.moveTo(88, 42);
                    path.lineTo(78, 26);
                    path.moveTo(94, 42);
                    path.lineTo(104, 28);
                    strokePath(1.6f, 0xff8a97a8, canvas);
                    fillCircle(canvas, 78, 25, 1.8f, 0xff8a97a8);
                    fillCircle(canvas, 104, 27, 1.8f, 0xff8a97a8);

                    fillRoundRect(70, 42, 44, 46, 6, 0xff2a3444, canvas);
                    fillRoundRect(74, 47, 24, 30, 3, 0xff12315e, canvas);
                    // Moves between 76.5 and 95.5, keeping the 2.2-wide bar inside the inner rect
                    // that spans x 74..98.
                    float lineX = lerp(76.5f, 95.5f, easePingPong(elapsed, 1200));
                    fillRoundRect(lineX, 49, 2.2f, 26, 1.1f, 0xff7fd4ff, canvas);

                    fillCircle(canvas, 105, 55, 4.2f, 0xff46536a);
                    // Only the short stroke turns about (105, 55), between -50 and 50 degrees; the
                    // restore right after closes that rotation.
                    rotateAround(canvas, 105, 55, armAngle);
                    path.reset();
                    path.moveTo(105, 55);
                    path.lineTo(105, 51.6f);
                    strokePath(1.6f, 0xffffc46b, canvas);
                    canvas.restore();
                    fillCircle(canvas, 105, 68, 3.2f, 0xff46536a);
                    fillRoundRect(101, 79, 8, 2.4f, 1.2f, 0xff46536a, canvas);

                    path.reset();
                    path.moveTo(48, 66);
                    path.quadTo(62, 58, 71, 56);
                    strokePath(6f, 0xff16283f, canvas);
                    fillCircle(canvas, 72, 56, 3.4f, 0xffc7d2de);

                    path.reset();
                    path.moveTo(26, 56);
                    path.quadTo(39, 50, 52, 56);
                    path.lineTo(58, 100);
                    path.quadTo(39, 105, 20, 100);
                    path.close();
                    fillPath(canvas, 0xff16283f);
                    path.reset();
                    path.moveTo(33, 57);
                    path.lineTo(45, 57);
                    path.lineTo(39, 74);
                    path.close();
                    fillPath(canvas, 0xfff4f7ff);

                    path.reset();
                    path.moveTo(39, 59);
                    path.lineTo(33.5f, 55.5f);
                    path.lineTo(33.5f, 62.5f);
                    path.close();
                    path.moveTo(39, 59);
                    path.lineTo(44.5f, 55.5f);
                    path.lineTo(44.5f, 62.5f);
                    path.close();
                    fillPath(canvas, 0xffffb84d);
                    fillCircle(canvas, 39, 59, 1.7f, 0xffffb84d);

                    path.reset();
                    path.moveTo(47, 76);
                    path.lineTo(53, 76);
                    path.lineTo(50, 81);
                    path.close();
                    fillPath(canvas, 0xfff4f7ff);

                    // Partial-alpha strokes set alpha after setColor and restore 255 afterwards.
                    // Here 140 and 120 are given directly on the 0..255 scale.
                    strokePaint.setColor(0xff2e9bff);
                    strokePaint.setStrokeWidth(1f);
                    strokePaint.setAlpha(140);
                    path.reset();
                    path.moveTo(28, 84);
                    path.lineTo(34, 84);
                    path.lineTo(34, 92);
                    path.lineTo(44, 92);
                    canvas.drawPath(path, strokePaint);
                    strokePaint.setAlpha(255);
                    fillCircle(canvas, 28, 84, 1.2f, 0xff2e9bff);

                    fillRoundRect(23, 13, 32, 34, 10, 0xff0b1b33, canvas);
                    strokePaint.setColor(0xff2e9bff);
                    strokePaint.setStrokeWidth(1.1f);
                    strokePaint.setAlpha(120);
                    rect.set(23, 13, 55, 47);
                    canvas.drawRoundRect(rect, 10, 10, strokePaint);
                    strokePaint.setAlpha(255);
                    long blinkCycle = 2600;
                    // Holds 1 for 90 percent of the 2600 ms cycle, dips to 0.12 at 95 percent and
                    // returns by the end; the value scales only the vertical radius.
                    float blink = interpolateKeyframes(elapsed, blinkCycle, new float[][]{{0f, 1f}, {0.9f, 1f}, {0.95f, 0.12f}, {1f, 1f}});
                    fillOval(canvas, 33, 28, 2.7f, 2.7f * Math.max(0.12f, blink), 0xffffc46b);
                    fillOval(canvas, 45, 28, 2.7f, 2.7f * Math.max(0.12f, blink), 0xffffc46b);
                    path.reset();
                    path.moveTo(32, 36);
                    path.quadTo(39, 41.5f, 46, 36);
                    strokePath(1.7f, 0xff7fd4ff, canvas);
                    // Closes the bob translate save.
                    canvas.restore();
                }
            }
            default -> {
                // Bobs up to 2 units on a 1400 ms cycle; the tail and legs use a faster 700 ms
                // ping-pong.
                long cycle = 1400;
                float yOffset = easePingPong(elapsed, cycle) * -2f;

                fillOvalWithAlpha(58, 103, 24, 4.5f, 0.32f, 0xff0a0c08, canvas);
                canvas.save();
                canvas.translate(0, yOffset);

                float tailDeg = lerp(-13f, 15f, easePingPong(elapsed, 700));
                rotateAround(canvas, 38, 60, tailDeg);
                path.reset();
                path.moveTo(38, 60);
                path.quadTo(27, 53, 28, 41);
                strokePath(5.5f, 0xffd9a05f, canvas);
                canvas.restore();

                float nearPair = lerp(-11f, 11f, easePingPong(elapsed, 700));
                // Always the negation of nearPair, since lerp(-11, 11, 1 - e) = 11 - 22e. For
                // example e 0.25 gives -5.5 and 5.5.
                float farPair = lerp(-11f, 11f, 1f - easePingPong(elapsed, 700));

                // Each leg rotates about the top center of its 5.5-wide rect (left + 2.75, y 76),
                // and each needs its own restore.
                rotateAround(canvas, 44.75f, 76, farPair);
                fillRoundRect(42, 76, 5.5f, 15, 2.75f, 0xffbd8438, canvas);
                canvas.restore();
                rotateAround(canvas, 72.75f, 76, nearPair);
                fillRoundRect(70, 76, 5.5f, 15, 2.75f, 0xffbd8438, canvas);
                canvas.restore();
                rotateAround(canvas, 51.75f, 76, nearPair);
                fillRoundRect(49, 76, 5.5f, 15, 2.75f, 0xffd9a05f, canvas);
                canvas.restore();
                rotateAround(canvas, 79.75f, 76, farPair);
                fillRoundRect(77, 76, 5.5f, 15, 2.75f, 0xffd9a05f, canvas);
                canvas.restore();

                fillOval(canvas, 59, 67, 24, 14, 0xffe2ac69);
                fillOvalWithAlpha(53, 70, 11, 7.5f, 0.8f, 0xfff0c084, canvas);
                fillCircle(canvas, 87, 51, 13.5f, 0xffe2ac69);
                fillOval(canvas, 97, 57, 7.5f, 5.5f, 0xfff3e3c8);
                fillCircle(canvas, 103, 54.5f, 2.4f, 0xff33313b);
                path.reset();
                path.moveTo(95, 62);
                path.quadTo(99, 66, 103, 62);
                strokePath(1.5f, 0xffa9743f, canvas);
                fillCircle(canvas, 90, 48, 2f, 0xff33313b);

                // Added to a fixed 18 degree tilt, giving 15 to 22 degrees about (79, 37).
                float sprinkleAngle = lerp(-3f, 4f, easePingPong(elapsed, 1400));
                rotateAround(canvas, 79, 37, 18 + sprinkleAngle);
                fillOval(canvas, 79, 47, 5.5f, 10.5f, 0xffa9743f);
                canvas.restore();

                // Closes the bob translate save.
                canvas.restore();
            }
        }

        // Undoes the centering and scale applied before the switch.
        canvas.restore();
    }

    /**
     * Each dot runs a 2400 ms cycle shifted by delay. At 40 percent of the cycle it is 7 units
     * higher and 1.22 times its 8.5 radius, and its alpha goes from 0.35 to 0.95 and back.
     */
    public final void drawBouncingDot(Canvas canvas, long elapsed, long delay, float x) {
        float[][] dotY = new float[][]{{0f, 0f}, {0.4f, -7f}, {1f, 0f}};
        float[][] dotScale = new float[][]{{0f, 1f}, {0.4f, 1.22f}, {1f, 1f}};
        float[][] dotAlpha = new float[][]{{0f, 0.35f}, {0.4f, 0.95f}, {1f, 0.35f}};
        long cycle = 2400;
        // Already wrapped, so the modulo inside interpolateKeyframes leaves it unchanged. Elapsed
        // 0 with delay 300 gives time 300, fraction 0.125, inside the first segment.
        long time = (elapsed + delay) % cycle;
        float y = 62f + interpolateKeyframes(time, cycle, dotY);
        float radius = 8.5f * interpolateKeyframes(time, cycle, dotScale);
        float alpha = interpolateKeyframes(time, cycle, dotAlpha);
        fillOvalWithAlpha(x, y, radius, radius, alpha, 0xffeef2f5, canvas);
    }

    /**
     * Draws a ring, not a disc: rx is the circle radius and ry the stroke width. Over 2500 ms the
     * ring rises 38 units from topY + 8, and its alpha goes 0, 0.85 at a quarter, 0.6 at 80
     * percent and back to 0.
     */
    public final void drawFadingDot(Canvas canvas, long elapsed, long delay, float x, float topY, float rx, float ry) {
        long cycle = 2500;
        long time = (elapsed + delay) % cycle;
        float progress = time / (float) cycle;
        // progress × cycle rebuilds the wrapped time, truncated to a whole millisecond.
        float alpha = interpolateKeyframes((long) (progress * cycle), cycle, new float[][]{{0f, 0f}, {0.25f, 0.85f}, {0.8f, 0.6f}, {1f, 0f}});
        // Example: delay 800 at elapsed 0 gives progress 0.32 and y = 56 + 8 - 12.16 = 51.84 for
        // the second dot.
        float y = topY + 8f + progress * -38f;
        strokePaint.setColor(0xffdceef5);
        strokePaint.setStrokeWidth(ry);
        // Set after setColor so it is not overwritten, and reset to 255 once the ring is drawn.
        strokePaint.setAlpha(Math.round(alpha * 255));
        canvas.drawCircle(x, y, rx, strokePaint);
        strokePaint.setAlpha(255);
    }
}
