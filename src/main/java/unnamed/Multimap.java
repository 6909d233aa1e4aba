package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** A map from keys to collections of values. */
public interface Multimap {
    int size();

    Collection get(Object key);

    Collection entries();

    Set keySet();

    Map asMap();

    void clear();
}
