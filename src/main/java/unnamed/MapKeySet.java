/*
 * Exposes the keys of a map from keys to value collections as a mutable set. Lookups, equality and
 * hashing go to the map's own key set. Removal also empties the removed collection and lowers the
 * owner's running total of values.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapKeySet extends MutableSetBase {

  public final Map map;
  public final MultiMapStorage owner;

  public MapKeySet(MultiMapStorage owner, Map map) {
    super();
    this.owner = owner;
    // map.getClass() throws a NullPointerException on a null map before it is stored.
    map.getClass();
    this.map = map;
  }

  @Override
  public final void clear() {
    // Clearing removes one key at a time through the iterator's remove, the same path as iterator
    // removal.
    MultiValueMapIterator it = (MultiValueMapIterator) iterator();
    while (it.hasNext()) {
      it.next();
      it.remove();
    }
  }

  @Override
  public final boolean contains(Object obj) {
    Map map = this.map;
    return map.containsKey(obj);
  }

  @Override
  public final boolean containsAll(Collection collection) {
    Map map = this.map;
    return map.keySet().containsAll(collection);
  }

  @Override
  public final boolean equals(Object object) {
    // Compares the backing key set with the other object, so this set equals any set holding the
    // same keys.
    if (this != object) {
      Map map = this.map;
      if (!map.keySet().equals(object)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    Map map = this.map;
    return map.keySet().hashCode();
  }

  @Override
  public final boolean isEmpty() {
    Map map = this.map;
    return map.isEmpty();
  }

  @Override
  public final Iterator iterator() {
    Map map = this.map;
    // Hands the map's entry iterator, together with this set, to MultiValueMapIterator, and clear
    // relies on that iterator for removal.
    Iterator iterator = map.entrySet().iterator();
    return new MultiValueMapIterator(this, iterator);
  }

  @Override
  public final boolean remove(Object obj) {
    int i;
    int size;
    Map map = this.map;
    // The removed value collection is cleared and its size subtracted from owner.totalSize; for
    // example, a key holding 3 values lowers it by 3. True comes back only if the collection held
    // values, so a key mapped to an empty collection is removed yet reports false.
    Collection collection = (Collection) map.remove(obj);
    if (collection != null) {
      size = collection.size();
      collection.clear();
      MultiMapStorage multiMap = this.owner;
      multiMap.totalSize -= size;
      i = size;
    } else {
      i = 0;
    }
    if (i > 0) {
      return true;
    }
    return false;
  }

  @Override
  public final int size() {
    Map map = this.map;
    return map.size();
  }
}
