package unnamed;

import java.util.TreeMap;

/** Values keyed by timestamp (media3 TimedValueQueue). */
public final class TimedValues {
    private final TreeMap<Long, Object> values = new TreeMap<>();

    /** Adds a value from the timestamp on; values at later timestamps are dropped. */
    public final synchronized void add(long timestamp, Object value) {
        values.tailMap(timestamp, true).clear();
        values.put(timestamp, value);
    }

    /** Removes and returns the value at or before timestamp, dropping older ones; null if none. */
    public final synchronized Object pollAt(long timestamp) {
        Long key = values.floorKey(timestamp);
        if (key == null) {
            return null;
        }
        Object value = values.get(key);
        values.headMap(key, true).clear();
        return value;
    }
}
