package unnamed;

import java.nio.ByteBuffer;

/** A FlatBuffers table in a buffer: its fields are found through the table's vtable. */
public class FlatFieldReader {
    public final ByteBuffer buffer;
    public final int position;

    public FlatFieldReader(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The offset of the field at vtableOffset from the table start, or 0 when it is absent. */
    public final int getOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
