package unnamed;

/** Restarts a multiview pane's source: 0 after a lost connection, 1 after an error, 2 after a stall. */
public final class RetryTask implements Runnable {
    public final PlayerEventHandler handler;
    public final int kind;

    public RetryTask(PlayerEventHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        StreamPane pane = (StreamPane) handler.target;
        if (kind == 2) {
            pane.pending = null;
        } else {
            pane.pendingRetry = null;
        }
        pane.restart();
    }
}
