/*
 * Reacts to a finished PixelCopy for monitor: clears its pending flag, and on success turns
 * monitor.bitmap into a frame through LiveEdgeMonitor.toFrame and passes it to monitor.onFrame.
 */
package unnamed;

import android.view.PixelCopy;

/** Receives the picture copied for the frozen-picture check. */
public final class FrameCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final LiveEdgeMonitor monitor;

    public FrameCopyListener(LiveEdgeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onPixelCopyFinished(int result) {
        // Cleared before the result is checked, so a failed copy does not leave copyPending set.
        monitor.copyPending = false;
        if (result == PixelCopy.SUCCESS) {
            // Only a successful copy is read; on any other result the bitmap is left unread.
            monitor.onFrame(LiveEdgeMonitor.toFrame(monitor.bitmap));
        }
    }
}
