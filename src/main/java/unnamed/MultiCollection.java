package unnamed;

import java.util.Collection;
import java.util.Set;

/** A collection that counts equal elements (Guava Multiset). */
public interface MultiCollection extends Collection {
    Set elementSet();

    Set entrySet();
}
