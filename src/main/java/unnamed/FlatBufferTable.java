package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The root table of the emoji metadata: field 4 its version, field 6 the vector of emoji. */
public final class FlatBufferTable extends FlatFieldReader {
    public FlatBufferTable(ByteBuffer buffer, int position) {
        super(buffer, position);
    }

    /** The root table of a buffer positioned at its start. */
    public static FlatBufferTable getRoot(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new FlatBufferTable(buffer, buffer.getInt(buffer.position()) + buffer.position());
    }
}
