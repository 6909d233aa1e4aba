package unnamed;

import java.lang.ref.WeakReference;

/** Tells a bandwidth meter about network type changes; holds the meter weakly. */
public final class NetworkObserver {
    public final WeakReference ownerRef;
    public final WebTransport typeSource;

    public NetworkObserver(NetworkMonitorOwner owner, WebTransport typeSource) {
        this.ownerRef = new WeakReference(owner);
        this.typeSource = typeSource;
    }
}
