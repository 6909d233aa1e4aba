package unnamed;

/**
 * Tells a video output's listener of a frame event (kind 0: first frame rendered, 1: frame
 * dropped). The host is the output's (format, controller holder) pair.
 */
public final class HostEventTask implements Runnable {
    public final Object host;
    public final int kind;

    public HostEventTask(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        ControllerHolder.Listener listener = ((ControllerHolder) ((ConversionInfo) host).second).listener;
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            listener.onFirstFrameRendered();
        } else {
            listener.onFrameDropped();
        }
    }
}
