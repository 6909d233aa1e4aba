package unnamed;

import java.util.logging.Logger;

/** The crypto kit's logger and the key managers registered by default (none). */
public final class AppLogger {
    private AppLogger() {}

    public static final Logger logger = Logger.getLogger("unnamed.crypto");
    public static final KeyManagerRegistration[] defaults = new KeyManagerRegistration[0];
}
