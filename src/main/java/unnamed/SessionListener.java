package unnamed;

/** Told about a DRM session's events (media3 DrmSessionEventListener). */
public interface SessionListener {
}
