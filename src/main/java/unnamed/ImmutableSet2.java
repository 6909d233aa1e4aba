/*
 * Builds immutable hash sets from an element array. chooseTableSize picks a power-of-two
 * open-addressing table, and ofElements drops duplicates while filling it, then returns an empty
 * set, a singleton or a table-backed RegularImmutableSet2. Equality and hashCode follow the Set
 * contract, where the hash is the sum of the element hash codes, which ofElements also
 * precomputes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet2 extends ImmutableCollection
        implements Set {
    public transient ImmutableAsList asListCache;
    public static final int EMPTY_MARKER = 0;

    /**
     * Doubles the highest power of two below the size until the load stays at or under 0.7. For 5,
     * highestOneBit(4) is 4, doubled to 8, and 8 * 0.7 = 5.6 is at least 5, so the result is 8.
     * For 6, the loop goes on to 16.
     */
    public static int chooseTableSize(int i) {
        int max = Math.max(i, 2);
        // Large sizes get a fixed 2^30 table instead of more doubling, and sizes from 2^30 up
        // fail.
        if (max >= 751619276) {
            if (max < 1073741824) {
                return 1073741824;
            } else {
                Logger3.fail("collection too large");
                return 0;
            }
        }
        int highestOneBit = Integer.highestOneBit(max - 1);
        do {
            highestOneBit += highestOneBit;
        } while (highestOneBit * 0.7d < max);
        return highestOneBit;
    }

    public static ImmutableSet2 ofElements(int i, Object... objArr) {
        if (i == 0) {
            return RegularImmutableSet2.EMPTY;
        }
        if (i == 1) {
            Object obj = objArr[0];
            Objects.requireNonNull(obj);
            return new SingletonImmutableSet2(obj);
        }
        int chooseTableSize = chooseTableSize(i);
        Object[] objArr2 = new Object[chooseTableSize];
        int i2 = chooseTableSize - 1;
        int i3 = 0;
        int i4 = 0;
        // Uses linear probing under mask i2. Each new element is also copied to the front of
        // objArr at i4, so the caller's array is compacted in place and duplicates are dropped.
        for (int i5 = 0; i5 < i; i5++) {
            Object obj2 = objArr[i5];
            if (obj2 != null) {
                int hashCode = obj2.hashCode();
                int mixHash = FontProvider.mixHash(hashCode);
                while (true) {
                    int i6 = mixHash & i2;
                    Object obj3 = objArr2[i6];
                    if (obj3 == null) {
                        objArr[i4] = obj2;
                        objArr2[i6] = obj2;
                        // Sums the raw hash codes, not the mixed ones, so the stored hash matches
                        // hashCode().
                        i3 += hashCode;
                        i4++;
                        break;
                    } else if (obj3.equals(obj2)) {
                        break;
                    } else {
                        mixHash++;
                    }
                }
            } else {
                // A null element logs its index and makes the whole call return null.
                Logger3.logError(PrefsUtil.format("at index ", i5));
                return null;
            }
        }
        Arrays.fill(objArr, i4, i, null);
        if (i4 == 1) {
            Object obj4 = objArr[0];
            Objects.requireNonNull(obj4);
            return new SingletonImmutableSet2(obj4);
        } else if (chooseTableSize(i4) < chooseTableSize / 2) {
            return ofElements(i4, objArr);
        } else {
            int length = objArr.length;
            // Trims the element array when under three quarters of it is used. With length 8 and 5
            // elements, 4 + 2 = 6, so the array is copied to length 5.
            if (i4 < (length >> 1) + (length >> 2)) {
                objArr = Arrays.copyOf(objArr, i4);
            }
            return new RegularImmutableSet2(i3, i2, i4, objArr, objArr2);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two regular sets with different cached hashes cannot be equal, so the element scan is
        // skipped.
        if (obj instanceof ImmutableSet2 && this instanceof RegularImmutableSet2
                && obj instanceof RegularImmutableSet2 && hashCode() != obj.hashCode()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set<?> set = (Set) obj;
            // A containsAll that rejects null or an element type counts as not equal instead of
            // throwing.
            try {
                if (size() == set.size()) {
                    return containsAll(set);
                }
            } catch (NullPointerException | ClassCastException ignored) {
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            Object element = it.next();
            // Null elements add zero, and the int sum may wrap, which still gives equal sets equal
            // hashes.
            i += element != null ? element.hashCode() : 0;
        }
        return i;
    }
}
