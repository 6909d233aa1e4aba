/*
 * Entry view over CompactMap that keeps a key and a cached slot index. Reads and writes go through
 * the map's delegate when there is one. Otherwise the index is checked against the key array
 * first, because entries may have moved or been removed since the view was made.
 */
package unnamed;

import java.util.Map;

public final class MapEntryView extends AbstractEntry {
   public final Object key;
   public final CompactMap map;
   public int index;

   public MapEntryView(CompactMap map, int index) {
      super(0);
      this.map = map;
      Object sentinel = CompactMap.unset;
      this.key = map.keys()[index];
      this.index = index;
   }

   // Re-resolves the index when the backing map has changed since creation.
   public final void refreshIndex() {
      // The cached slot is kept only if it is in range and still holds this key. Otherwise it is
      // looked up again, giving -1 when the key is gone.
      if (this.index == -1 || this.index >= this.map.size() || !java.util.Objects.equals(this.key, this.map.keys()[this.index])) {
         Object sentinel = CompactMap.unset;
         this.index = this.map.indexOf(this.key);
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      Map delegate = this.map.delegate();
      if (delegate != null) {
         return delegate.get(this.key);
      } else {
         this.refreshIndex();
         return this.index == -1 ? null : this.map.values()[this.index];
      }
   }

   @Override
   public final Object setValue(Object newValue) {
      Map delegate = this.map.delegate();
      if (delegate != null) {
         return delegate.put(this.key, newValue);
      } else {
         this.refreshIndex();
         // When the key is no longer present, setting re-inserts it through put and reports no
         // previous value.
         if (this.index == -1) {
            this.map.put(this.key, newValue);
            return null;
         } else {
            Object oldValue = this.map.values()[this.index];
            this.map.values()[this.index] = newValue;
            return oldValue;
         }
      }
   }
}
