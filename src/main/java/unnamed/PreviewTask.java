/*
 * Runs one of the live preview's timed actions, chosen by kind: 0 calls PlayerPreview.tick, 1
 * fades the control bar to transparent over 300 ms, and any other value clears the pending
 * reconnect and restarts playback of the current URL.
 */
package unnamed;

/** The live preview's timers: 0 the one-second tick, 1 fade out the control bar, 2 reconnect the stream. */
public final class PreviewTask implements Runnable {
    public final PlayerPreview preview;
    public final int kind;

    public PreviewTask(PlayerPreview preview, int kind) {
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerPreview p = preview;
        switch (kind) {
            case 0:
                PlayerPreview.tick(p);
                return;
            case 1:
                p.controlBar.animate().alpha(0f).setDuration(300L).start();
                return;
            default:
                p.reconnectRunnable = null;
                if (p.player != null && !p.currentUrl.isEmpty()) {
                    p.startPlayback(p.currentUrl);
                }
        }
    }
}
