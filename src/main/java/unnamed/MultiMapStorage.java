package unnamed;

import java.util.Map;

/** A multimap's storage: a collection of values per key and the total value count. */
public class MultiMapStorage {
    public Map valuesByKey;
    public int totalSize;
}
