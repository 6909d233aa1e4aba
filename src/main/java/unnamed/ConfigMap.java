package unnamed;

import java.util.HashMap;

/** Config values grouped by section: plan, stream, vault and the rest. */
public final class ConfigMap {
    public final HashMap plan = new HashMap();
    public final HashMap stream = new HashMap();
    public final HashMap vault = new HashMap();
    public final HashMap other = new HashMap();
}
