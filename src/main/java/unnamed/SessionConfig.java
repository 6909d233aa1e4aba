package unnamed;

import java.io.IOException;

/** The error a DRM session failed with (media3 DrmSessionException), returned by Session.getConfig(). */
public final class SessionConfig extends IOException {
    public final int errorCode;

    public SessionConfig(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
