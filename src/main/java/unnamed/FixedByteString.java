/*
 * Byte sequence over an array whose length is checked and fixed at construction. byteAt checks
 * bounds and unsafeByteAt does not.
 */
package unnamed;

public final class FixedByteString extends ArrayByteSequence {
    public final int length;

    public FixedByteString(byte[] data) {
        super(data);
        ArrayByteSequence.checkLength(data.length);
        this.length = data.length;
    }

    @Override
    public final byte unsafeByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final byte byteAt(int index) {
        // Example with length 4: index 3 gives 0 | 3 = 3 and reads the byte. Index 4 gives -1 | 4
        // = -1 and index -1 gives 4 | -1 = -1, so both throw.
        int length = this.length;
        // Negative when index < 0 or index >= length
        if (((length - (index + 1)) | index) >= 0) {
            return this.bytes[index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(ResourceIds.formatIndexMessage("Index < 0: ", index));
        }
        throw new ArrayIndexOutOfBoundsException(ResourceIds.formatBoundsMessage(index, length, "Index > length: ", ", "));
    }
}
