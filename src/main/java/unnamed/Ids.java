package unnamed;

import java.util.UUID;

public final class Ids {
    /** The nil UUID, the id of a session with no DRM scheme. */
    public static final UUID NONE = new UUID(0L, 0L);
}
