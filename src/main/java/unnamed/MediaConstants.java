package unnamed;

import java.util.UUID;

/** Constants of the media pipeline. */
public final class MediaConstants {
    /** The nil UUID: DRM data that applies to every scheme. */
    public static final UUID UUID_NIL = new UUID(0L, 0L);

    private MediaConstants() {}
}
