/*
 * Decodes protocol buffer wire data from buffer[position, limit) and advances position with every
 * read. Calls must therefore follow the data's order: readTag first, then the reader that matches
 * the tag's wire type. Any read past limit throws InvalidProtobufException instead of reaching
 * beyond the range.
 */
package unnamed;

/** Coded input: reads tags, varints and length-delimited fields from a byte range. */
public final class DvrCallback {
    public final byte[] buffer;
    public int position;
    public final int limit;

    public DvrCallback(byte[] buffer, int offset, int limit) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = limit;
    }

    /** Returns 0 at the end of the input. */
    public int readTag() {
        if (position >= limit) {
            return 0;
        }
        int tag = (int) readVarint();
        // Field number 0 (tag >>> 3) is rejected even when the low wire-type bits are nonzero.
        if ((tag >>> 3) == 0) {
            throw new InvalidProtobufException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public long readVarint() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            // Each byte adds its low 7 bits, least significant group first, and a non-negative
            // byte (high bit clear) ends the value. For example, 0xAC 0x02 gives 44 + (2 << 7) =
            // 300.
            result |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return result;
            }
        }
        // Ten bytes that all carry the continuation bit mean the varint is malformed.
        throw new InvalidProtobufException("CodedInputStream encountered a malformed varint.");
    }

    public byte readRawByte() {
        if (position >= limit) {
            throw new InvalidProtobufException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        return buffer[position++];
    }

    public byte[] readRaw(int length) {
        if (length < 0 || length > limit - position) {
            throw new InvalidProtobufException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        byte[] out = new byte[length];
        System.arraycopy(buffer, position, out, 0, length);
        position += length;
        return out;
    }

    public byte[] readBytes() {
        return readRaw((int) readVarint());
    }

    /** Reads the value of a field no schema knows: a Long, an Integer or the raw bytes. */
    public Object readUnknown(int tag) {
        switch (tag & 7) {
            case 0:
                return readVarint();
            case 1: {
                byte[] b = readRaw(8);
                long v = 0;
                // Fixed 64-bit values are little-endian: byte 7 is folded in first, so byte 0 ends
                // up lowest.
                for (int i = 7; i >= 0; i--) {
                    v = (v << 8) | (b[i] & 0xFF);
                }
                return v;
            }
            case 2:
                return new ArrayByteSequence(readBytes());
            case 5: {
                byte[] b = readRaw(4);
                return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
            }
            default:
                throw new InvalidProtobufException("Protocol message tag had invalid wire type.");
        }
    }
}
