/*
 * Predicate that holds when every predicate in its list holds. The predicates are checked in list
 * order and checking stops at the first false, and an empty list yields true. Equality and hash
 * code follow the list's.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements ItemPredicate, Serializable {
   public final List predicates;

   public AndPredicate(List predicates) {
      this.predicates = predicates;
   }

   public boolean apply(Object obj) {
      for(int i = 0; i < this.predicates.size(); ++i) {
         ItemPredicate predicate = (ItemPredicate)this.predicates.get(i);
         if (!predicate.apply(obj)) {
            return false;
         }
      }

      return true;     
   }

   public boolean equals(Object obj) {
      if (obj instanceof AndPredicate) {
         AndPredicate that = (AndPredicate)obj;
         return this.predicates.equals(that.predicates);
      } else {
         return false;
      }
   }

   public int hashCode() {
      return this.predicates.hashCode() + 306654252;
   }

   public String toString() {
      StringBuilder result = new StringBuilder("Predicates.and(");
      boolean first = true;

      Object item;
      // The element is appended in the update clause, after the comma test. So [p, q] gives
      // "Predicates.and(p,q)" and an empty list gives "Predicates.and()".
      for(Iterator iterator = this.predicates.iterator(); iterator.hasNext(); result.append(item)) {
         item = iterator.next();
         if (!first) {
            result.append(',');
         }

         first = false;
      }

      result.append(')');
      return result.toString();
   }

}
