package unnamed;

/** The DRM sessions a source may open; DRM_UNSUPPORTED opens none. */
public final class KeysetHandle {
    public static final KeysetHandle DRM_UNSUPPORTED = new KeysetHandle();

    private KeysetHandle() {}
}
