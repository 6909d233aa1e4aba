package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.media3.ui.PlayerView;

import com.solmedor.player.PlayerActivity;

/**
 * Frozen-picture check for live playback: every 4 s (TaskDispatcher2 case 5) a small copy of the
 * video is taken; three identical copies in a row while the player plays count as a stall (a
 * picture of one colour, nothing drawn yet, never does).
 */
public final class LiveEdgeMonitor {
    public final PlayerActivityHolder host;
    public final PlayerView playerView;
    public final Handler handler;
    public final Bitmap bitmap = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
    public final TaskDispatcher2 task = new TaskDispatcher2(5, this);
    public boolean running;
    public boolean copyPending;
    public int staleCount;
    public long lastFrame;

    public LiveEdgeMonitor(PlayerActivityHolder host, PlayerView playerView) {
        this.host = host;
        this.playerView = playerView;
        this.handler = host.activity.mainHandler;
    }

    public void start() {
        if (!running) {
            running = true;
            staleCount = 0;
            handler.postDelayed(task, 4000L);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(task);
    }

    /** A signature of the picture: a hash of every pixel of the small copy; 0 for a picture of one colour (nothing drawn yet). */
    public static long toFrame(Bitmap bitmap) {
        long hash = 1125899906842597L;
        int first = bitmap.getPixel(0, 0);
        boolean uniform = true;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                uniform &= pixel == first;
                hash = 31 * hash + pixel;
            }
        }
        return uniform ? 0L : hash;
    }

    public void onFrame(long frame) {
        PlayerActivity activity = host.activity;
        if (frame == 0L) {
            staleCount = 0;
        } else if (frame == lastFrame) {
            staleCount++;
            if (staleCount >= 3 && !activity.frozenFrameStall) {
                activity.frozenFrameStall = true;
                activity.logEvent("frozen picture for " + staleCount * 4 + " s");
                activity.onWatchdogStall("frozen-frame");
            }
        } else {
            staleCount = 0;
            activity.frozenFrameStall = false;
        }
        lastFrame = frame;
    }
}
