package unnamed;

import android.media.MediaFormat;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Holds what a video output reports to: the executor its events run on, the frames queued for
 * release and the listeners of frames and sizes; and, for the pages that use it, the player it
 * controls and the detail page it switches channels for.
 */
public class ControllerHolder {
    /** Told when a frame is released to the screen. */
    public interface FrameListener {
        void onFrameReleased(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat);
    }

    /** Told of the first frame rendered and of each dropped frame. */
    public interface Listener {
        void onFirstFrameRendered();

        void onFrameDropped();
    }

    public Executor executor;
    public final Queue pendingFrames = new ArrayDeque();
    public FrameListener frameListener;
    public Listener listener;
    public PlayerListener sizeListener;
    public PlayerCore controller;
    public Object page;
}
