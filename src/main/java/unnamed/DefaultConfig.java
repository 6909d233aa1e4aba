package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The crypto kit's primitive configuration: the keys it adds to a primitive set. */
public final class DefaultConfig {
    public static final DefaultConfig DEFAULT = new DefaultConfig();

    public final List keys = new ArrayList();
}
