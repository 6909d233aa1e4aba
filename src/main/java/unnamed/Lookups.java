package unnamed;

import java.util.Map;

/** Reads a holder: the value a map keeps for the key, or the holder itself; the fallback when there is none. */
public final class Lookups {
    private Lookups() {}

    public static Object resolve(Object holder, Object key, Object fallback) {
        Object value = holder instanceof Map ? ((Map) holder).get(key) : holder;
        return value != null ? value : fallback;
    }
}
