package unnamed;

/** Owns the bandwidth meter a {@link NetworkObserver} updates. */
public final class NetworkMonitorOwner {
    public final NetworkMonitor monitor;

    public NetworkMonitorOwner(NetworkMonitor monitor) {
        this.monitor = monitor;
    }
}
