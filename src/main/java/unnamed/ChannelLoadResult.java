/*
 * Reports the guide channel list outcome to a LoadCallback, meant to be run where the callback
 * should fire.
 */
package unnamed;

/** The guide channel list (TaskDispatcher case 10) is ready, or failed. */
public final class ChannelLoadResult implements Runnable {
    public final LoadCallback callback;
    public final Exception error;

    public ChannelLoadResult(LoadCallback callback) {
        this(callback, null);
    }

    public ChannelLoadResult(LoadCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Success calls onSuccess with null, and failure calls onGuideLoadFailed; the error itself
        // is not passed on.
        if (error == null) callback.onSuccess(null);
        else callback.onGuideLoadFailed();
    }
}
