/*
 * Counts display frames and keeps the time of the latest one: each onVsync stores that frame's
 * time, adds one to the count and posts itself again to the same Choreographer.
 */
package unnamed;

import android.view.Choreographer;

/** Counts display frames: re-posts itself on every vsync (MainThreadDispatcher case 13). */
public final class VsyncCallback implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;
    public long lastFrameTimeNanos;
    public int frameCount;

    public VsyncCallback(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
        lastFrameTimeNanos = data.getFrameTimeNanos();
        frameCount++;
        // Posting again is what keeps the count going; without it only one frame would be counted.
        choreographer.postVsyncCallback(this);
    }
}
