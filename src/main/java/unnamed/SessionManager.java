package unnamed;

import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands out DRM sessions (media3 DefaultDrmSessionManager). The engine plays clear streams only:
 * a format without DRM data needs no session, and one with DRM data gets a session failed with
 * "unsupported scheme" (6001).
 */
public final class SessionManager {
    public final Set<ListenerRegistration> preacquired = new HashSet<>();
    public final Set<ListenerRegistration> registrations = new HashSet<>();
    public int prepareCount;
    public Looper playbackLooper;

    public final Session acquireSession(Looper looper, Object eventDispatcher, Format format, boolean shouldReleasePreacquired) {
        playbackLooper = looper;
        if (format.drmInitData == null) {
            return null;
        }
        return new NullSession(new SessionConfig(new UnsupportedOperationException("Unsupported DRM scheme"), 6001));
    }
}
