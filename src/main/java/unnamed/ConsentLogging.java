package unnamed;

import java.util.logging.Logger;

/** The logger of the consent checkbox requests. */
public final class ConsentLogging {
    public static final Logger LOG = Logger.getLogger("ConsentLogging");

    private ConsentLogging() {}
}
