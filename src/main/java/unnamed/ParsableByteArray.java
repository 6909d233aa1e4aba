/*
 * Reads big-endian integers from a byte array through a cursor, position, that every read moves
 * past the bytes it used, while limit marks where the caller's data ends. reset swaps in a new
 * array and rewinds, and setPosition, skipBytes and setLimit move or bound the window. Reads are
 * bounded by the array's length rather than by limit, so callers use bytesLeft to stay inside it.
 */
package unnamed;

/** A byte array read from a position up to a limit; multi-byte values are big-endian. */
public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    /**
     * Starts with an empty array and position and limit 0, ready for reset to supply data.
     */
    public ParsableByteArray() {
        this.data = new byte[0];
    }

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }


    public final void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public final int bytesLeft() {
        return limit - position;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void skipBytes(int count) {
        position += count;
    }

    public final void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public final int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public final int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        // Java evaluates operands left to right, so the first byte read becomes the high byte:
        // bytes 0x01 0x02 give 0x0102 = 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readInt() {
        // Same left-to-right order over four bytes; a first byte of 0x80 or more makes the int
        // negative.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final long readUnsignedInt() {
        // The mask undoes sign extension: bytes FF FF FF FF, which readInt gives as -1, become
        // 4294967295.
        return readInt() & 0xFFFFFFFFL;
    }

    /** An unsigned 32-bit value that must fit an int. */
    public final int readUnsignedIntToInt() {
        int value = readInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    /** An unsigned 64-bit value; one that does not fit a signed long is malformed. */
    public final long readUnsignedLongToLong() {
        // Two unsigned halves form the 64-bit value; a high half with its top bit set shifts into
        // the sign bit and gives the negative value rejected below.
        long value = (readUnsignedInt() << 32) | readUnsignedInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }
}
