package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** A field of an encoded log record; register gives each name one field and tag, in order. */
public final class MetricsRegistry {
    private static final ConcurrentHashMap<String, MetricsRegistry> FIELDS = new ConcurrentHashMap<>();
    public final String name;
    public final int tag;

    private MetricsRegistry(String name, int tag) {
        this.name = name;
        this.tag = tag;
    }

    public static synchronized MetricsRegistry register(String name) {
        return FIELDS.computeIfAbsent(name, key -> new MetricsRegistry(key, FIELDS.size() + 1));
    }
}
