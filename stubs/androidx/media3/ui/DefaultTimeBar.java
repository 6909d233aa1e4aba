// Stand-in for media3's DefaultTimeBar: draws position, buffered and duration, and seeks on drag or left/right keys.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DispatchRunnable2;
import unnamed.MediaPlayerControl;

public class DefaultTimeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public MediaPlayerControl player;
    private long position;
    private long duration;
    private boolean scrubbing;
    private long scrubPosition;

    public DefaultTimeBar(Context context) {
        super(context);
        setFocusable(true);
    }

    public void setProgress(long positionMs, long durationMs) {
        position = positionMs;
        duration = durationMs;
        invalidate();
    }

    /** Ends a scrub: seeks to the scrubbed position unless canceled. */
    public void d(boolean canceled) {
        if (!scrubbing) {
            return;
        }
        scrubbing = false;
        if (!canceled && player != null) {
            player.seekTo(scrubPosition);
        }
        invalidate();
    }

    private void scrubTo(long positionMs) {
        scrubbing = true;
        scrubPosition = Math.max(0, Math.min(duration, positionMs));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0 || getWidth() == 0) {
            return false;
        }
        scrubTo((long) (duration * (event.getX() / getWidth())));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            d(false);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            d(true);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (duration > 0 && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            long step = Math.max(10000L, duration / 20);
            scrubTo((scrubbing ? scrubPosition : position) + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -step : step));
            removeCallbacks(stopScrub);
            postDelayed(stopScrub, 1000L);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final Runnable stopScrub = new DispatchRunnable2(13, this);

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float y = h / 2f;
        paint.setStrokeWidth(Math.max(2f, h / 6f));
        paint.setColor(0x33FFFFFF);
        canvas.drawLine(0, y, w, y, paint);
        if (duration > 0) {
            long shown = scrubbing ? scrubPosition : position;
            float x = w * Math.min(1f, (float) shown / duration);
            paint.setColor(isFocused() ? 0xFFFFFFFF : 0xFFE0E0E0);
            canvas.drawLine(0, y, x, y, paint);
            canvas.drawCircle(x, y, h / 3f, paint);
        }
    }
}
