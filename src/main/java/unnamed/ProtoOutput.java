/*
 * Writes protobuf varints, tags and length-delimited fields, advancing position and throwing once
 * a byte would pass limit. With a null buffer nothing is stored, but the limit check and the
 * counting still happen.
 */
package unnamed;

/** Coded output over a byte array; a null buffer only counts the bytes written. */
public final class ProtoOutput {
    public final byte[] buffer;
    public final int limit;
    public int position;
    public final MessageWriter writer = new MessageWriter(this);

    public ProtoOutput(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }

    public void writeRawByte(int value) {
        if (position >= limit) {
            throw new IndexOutOfBoundsException("Out of space: position=" + position + ", limit=" + limit);
        }
        if (buffer != null) {
            buffer[position] = (byte) value;
        }
        position++;
    }

    public void writeRaw(byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            writeRawByte(data[offset + i]);
        }
    }

    public void writeTag(int fieldNumber, int wireType) {
        // The field number is shifted left three bits and the wire type sits below it, so field 1
        // with wire type 2 gives 0x0A.
        writeUInt32((fieldNumber << 3) | wireType);
    }

    public void writeUInt32(int value) {
        // Masking to unsigned keeps a negative int to five bytes, unlike writeInt32.
        writeUInt64(value & 0xFFFFFFFFL);
    }

    /** int32 fields: a negative value takes ten bytes, sign-extended. */
    public void writeInt32(int value) {
        writeUInt64(value);
    }

    public void writeUInt64(long value) {
        // Emits seven bits per byte, low bits first, and sets the high bit while more bytes
        // follow, so 300 becomes 0xAC then 0x02.
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeBytes(int fieldNumber, byte[] data) {
        writeTag(fieldNumber, 2);
        writeUInt32(data.length);
        writeRaw(data, 0, data.length);
    }
}
