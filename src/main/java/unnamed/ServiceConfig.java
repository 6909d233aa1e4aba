package unnamed;

import java.util.HashMap;

/** The transport backends by name; none is installed in this app. */
public final class ServiceConfig {
    public final HashMap<String, TransportBackend> backends = new HashMap<>();

    public final TransportBackend lookup(String name) {
        return backends.get(name);
    }
}
