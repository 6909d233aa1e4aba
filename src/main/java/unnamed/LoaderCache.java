package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** Font requests in flight, by key, with the callbacks waiting for each. */
public final class LoaderCache extends HashMap<String, ArrayList<Object>> {
    public LoaderCache(int initialCapacity) {
        super(initialCapacity);
    }
}
