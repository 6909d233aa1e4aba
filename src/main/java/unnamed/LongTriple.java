/*
 * Immutable holder of three long values whose natural order looks only at timeMillis, while
 * equality and hashing use all three fields.
 */
package unnamed;

import java.util.Objects;

public final class LongTriple implements Comparable {
   public final long timeMillis;
   public final long durationMillis;
   public final long offsetMillis;

   public LongTriple(long timeMillis, long durationMillis, long offsetMillis) {
      this.timeMillis = timeMillis;
      this.durationMillis = durationMillis;
      this.offsetMillis = offsetMillis;
   }

   @Override
   public final int compareTo(Object other) {
      // An argument that is not a LongTriple fails here with ClassCastException.
      LongTriple triple = (LongTriple)other;
      // Duration and offset are ignored here: (5, 1, 0) and (5, 2, 0) compare as 0 yet equals
      // returns false, so a sorted set or map built on this order keeps only one of them.
      return Long.compare(this.timeMillis, triple.timeMillis);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      if (this == other) {
         return true;
      } else if (!(other instanceof LongTriple)) {
         return result;
      } else {
         LongTriple triple = (LongTriple)other;
         if (this.timeMillis == triple.timeMillis) {
            if (this.durationMillis == triple.durationMillis) {
               if (this.offsetMillis == triple.offsetMillis) {
                  result = true;
               }
            }
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      long time = this.timeMillis;
      long duration = this.durationMillis;
      long offset = this.offsetMillis;
      Object[] values = new Object[]{time, duration, offset};
      // Objects.hash boxes the three longs and combines them in field order, using the same fields
      // equals checks, so equal triples hash alike.
      return Objects.hash(values);
   }
}
