/*
 * Builds immutable hash sets from arrays or collections. construct removes duplicates by open
 * addressing into a power-of-two table and returns the shared empty set, a singleton, or a
 * RegularImmutableSet that keeps the table, the mask and the summed hashes. copyOf returns an
 * existing ImmutableSet unchanged when it is neither sorted nor a partial view, and otherwise
 * copies the collection to an array first. The list view is built on first request and then
 * cached.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
  public static final int hashCodeCache = 0;
  public transient ByteStrings asListCache;

  /**
   * Starts at highestOneBit(v-1)<<1 and doubles until size*0.7 >= v: 5 gives 8 (5.6 >= 5); 6 gives
   * 8 then 16, because 5.6 < 6; 0 or 1 is treated as 2 and gives 4.
   */
  public static int chooseTableSize(int setSize) {
    int v = Math.max(setSize, 2);
    if (v < 751619276) {
      int tableSize;
      for (tableSize = Integer.highestOneBit(v - 1) << 1; tableSize * 0.7 < v; tableSize <<= 1) {
      }
      return tableSize;
    }
    // Past that bound the size is capped at 2^30, and checkArgument rejects a set size of 2^30 or
    // more.
    Assertions.checkArgument("collection too large", v < 1073741824);
    return 1073741824;
  }

  /**
   * Reads only the first n entries and works in the caller's array: unique elements move to its
   * front and the rest become null. A null element reports its index through failNull, and the
   * method then returns null.
   */
  public static ImmutableSet construct(int n, Object... elements) {
    if (n != 0) {
      int mask;
      if (n != 1) {
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
          Object element = elements[i];
          if (element == null) {
            Logger3.failNull(PrefsUtil.concatIndex("at index ", i));
            return null;
          }
          int hash = element.hashCode();
          // Open addressing: probe linearly until a free slot or an equal element is found
          for (int j = StringUtils.spread(hash); true; j++) {
            int index = j & mask;
            Object o = table[index];
            if (o == null) {
              elements[uniques] = element;
              table[index] = element;
              // The set hash is the sum of the unique elements' hashes, as the Set hashCode rule
              // requires, and it wraps on int overflow.
              hashCode += hash;
              uniques++;
              break;
            }
            if (o.equals(element)) {
              break;
            }
          }
        }
        Arrays.fill(elements, uniques, n, null);
        if (uniques == 1) {
          Object object = elements[0];
          Objects.requireNonNull(object);
          return new SingletonImmutableSet(object);
        }
        // If duplicates shrank the set enough that a table half the size would do, the set is
        // rebuilt at the smaller size: 20 inputs give 32 slots, 3 uniques need only 8, and 8 < 16
        // triggers the rebuild.
        if (chooseTableSize(uniques) < (tableSize / 2)) {
          return construct(uniques, elements);
        }
        n = elements.length;
        // n now holds the array's full length, and the array is trimmed only when the uniques fill
        // less than three quarters of it; for example 5 of 8 is trimmed because 5 < 4 + 2.
        if (uniques < (n >> 1) + (n >> 2)) {
          elements = Arrays.copyOf(elements, uniques);
        }
        return new RegularImmutableSet(hashCode, mask, uniques, elements, table);
      }
      Object object2 = elements[0];
      Objects.requireNonNull(object2);
      return new SingletonImmutableSet(object2);
    }
    return RegularImmutableSet.EMPTY;
  }

  public static ImmutableSet copyOf(Collection elements) {
    if ((elements instanceof ImmutableSet) && !(elements instanceof SortedSet)) {
      ImmutableSet set = (ImmutableSet) elements;
      if (!set.isPartialView()) {
        return set;
      }
    }
    Object[] a = elements.toArray();
    return construct(a.length, a);
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // The hash shortcut applies only when both sets are RegularImmutableSet; different hashes
    // prove the sets unequal without comparing their elements.
    if ((object instanceof ImmutableSet) && (this instanceof RegularImmutableSet)) {
      ImmutableSet s = (ImmutableSet) object;
      if (s instanceof RegularImmutableSet && ((RegularImmutableSet) this).cachedHash != s.hashCode()) {
        return false;
      }
    }
    return AtomicHelper.setEquals(this, object);
  }

  @Override
  public ByteStrings asList() {
    ByteStrings list = this.asListCache;
    if (list == null) {
      list = createAsList();
      this.asListCache = list;
    }
    return list;
  }

  @Override
  public int hashCode() {
    return AtomicHelper.computeHashCode(this);
  }

  public ByteStrings createAsList() {
    // The list is made from a fresh array of the set's elements in iteration order.
    Object[] objectsArray = toArray(ImmutableCollection.EMPTY_ARRAY);
    ListBackedSequence emptyList = ByteStrings.EMPTY_SEQUENCE;
    return ByteStrings.create(objectsArray.length, objectsArray);
  }
}
