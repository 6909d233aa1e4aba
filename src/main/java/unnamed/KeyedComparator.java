/*
 * Orders objects by a derived key. compare applies keyFunction to both arguments and hands the two
 * results to the wrapped ordering. equals and hashCode both rest on the pair of key function and
 * ordering, so comparators built from equal parts are equal and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class KeyedComparator extends TrackConstants implements Serializable {
   public final TrackConstants ordering;
   public final KeyFunction keyFunction;

   public KeyedComparator(KeyFunction keyFunction, TrackConstants ordering) {
      super(0);
      this.keyFunction = keyFunction;
      this.ordering = ordering;
   }

   @Override
   public final int compare(Object left, Object right) {
      KeyFunction function = this.keyFunction;
      // The ordering sees only the two mapped keys, never the original arguments.
      return this.ordering.compare(function.apply(left), function.apply(right));
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof KeyedComparator) {
            KeyedComparator comparator = (KeyedComparator)other;
            if (this.keyFunction.equals(comparator.keyFunction) && this.ordering.equals(comparator.ordering)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.keyFunction, this.ordering});
   }

   @Override
   public final String toString() {
      // With an ordering printing as natural and a key printing as length, this gives
      // natural.onResultOf(length).
      return this.ordering + ".onResultOf(" + this.keyFunction + ")";
   }
}
