/*
 * Wraps a byte array as a byte sequence whose size is the whole array.
 */
package unnamed;

public class ArrayByteSequence extends ByteSequence {
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Only negative lengths are rejected. A length of zero passes.
     */
    public static void checkLength(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("Negative length: " + length);
        }
    }

    public int offset() {
        return 0;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public byte byteAt(int index) {
        // byteAt adds offset(), so a subclass with a different offset reads from its own window of
        // the array.
        return bytes[offset() + index];
    }

    @Override
    public byte unsafeByteAt(int index) {
        return bytes[index];
    }
}
