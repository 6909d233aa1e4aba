/*
 * Defines byte sequences whose equality and hash depend only on their contents, compared across
 * any subclasses.
 */
package unnamed;

import java.util.Arrays;

public abstract class ByteSequence {
    public static final ArrayByteSequence EMPTY = new ArrayByteSequence(new byte[0]);

    public abstract int size();

    public abstract byte byteAt(int index);

    public abstract byte unsafeByteAt(int index);

    /**
     * Copies each byte with the unchecked accessor. Indices stay in 0..size()-1, so no bounds
     * check is needed.
     */
    public byte[] toByteArray() {
        byte[] out = new byte[size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = unsafeByteAt(i);
        }
        return out;
    }

    @Override
    public boolean equals(Object other) {
        // Both sides are copied in full, so equals and hashCode cost O(size) each call.
        return other instanceof ByteSequence && Arrays.equals(toByteArray(), ((ByteSequence) other).toByteArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toByteArray());
    }
}
