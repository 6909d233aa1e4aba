package unnamed;

/**
 * Forwards the load and DRM events of one child source to the parent's listeners (host: the
 * forwarder that owns the loader; loader: where the events go).
 */
public class ChannelRefresher {
    /** Told of the DRM keys of a period: loaded, or failed to. */
    public interface Listener {
        void onLoaded(Integer windowIndex, MediaPeriodId mediaPeriodId, ErrorSink info);

        void onLoadFailed(Integer windowIndex, MediaPeriodId mediaPeriodId, Exception error);
    }

    /** Where a child's events go: its DRM listener; no listener takes its load events here. */
    public static class Loader {
        public Listener listener;

        public void load(int windowIndex, MediaPeriodId mediaPeriodId, RequestCallback loadEventInfo,
                         MediaLoadData mediaLoadData, int kind) {
        }
    }

    public ChannelRefresher host = this;
    public Loader loader = new Loader();
}
