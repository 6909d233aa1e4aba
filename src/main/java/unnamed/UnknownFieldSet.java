/*
 * Holds a tags array and a values array, and compares and hashes instances by the contents of
 * both; EMPTY is a shared instance with no entries and mutable false.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(new int[0], new Object[0], false);

    public int memoizedHash;

    public final int[] tags;

    public final Object[] values;

    public boolean mutable;

    /**
     * Both arrays are kept by reference, not copied, so later changes the caller makes to them
     * change this set's equality and hash.
     */
    public UnknownFieldSet(int[] tags, Object[] values, boolean mutable) {
        // memoizedHash starts at -1, and hashCode below neither reads nor stores it.
        this.memoizedHash = -1;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet)obj;
        // Two instances compare equal when their tags and values match.
        return Arrays.equals(tags, unknownFieldSet.tags) && Arrays.deepEquals(values, unknownFieldSet.values);
    }

    /**
     * deepHashCode pairs with deepEquals, so array values nested inside values hash by their
     * contents.
     */
    @Override
    public int hashCode() {
        // Hashing the tags and values keeps hashCode consistent with that equals.
        return (527 + Arrays.hashCode(tags)) * 31 + Arrays.deepHashCode(values);
    }
}
