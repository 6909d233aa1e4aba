/*
 * Walks the font's table directory to the 'meta' table, then walks its data maps to the emoji
 * entry, and wraps that entry's data in a FlatBufferTable. A font with more than 100 tables, with
 * no 'meta' table or with no matching entry throws IllegalStateException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds the emoji metadata of an emoji font: the 'Emji' entry of its OpenType 'meta' table. */
public final class MetadataReader {
    private static final int META_TAG = 0x6D657461;
    private static final int EMJI_TAG = 0x456D6A69;
    private static final int EMJI_TAG_LOWER = 0x656D6A69;

    private MetadataReader() {}

    public static FlatBufferTable read(ByteBuffer font) {
        // Font headers are big-endian; reading a duplicate leaves the caller's position and byte
        // order untouched.
        ByteBuffer bb = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        bb.position(4);
        int numTables = bb.getShort() & 0xFFFF;
        if (numTables > 100) {
            throw new IllegalStateException("Cannot read metadata.");
        }
        // Skips the three 16-bit search fields that sit before the table records.
        bb.position(bb.position() + 6);
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            // Each 16-byte record holds a tag, a checksum, an offset and a length; only the tag
            // and the offset are kept.
            int tag = bb.getInt();
            bb.getInt();
            long offset = bb.getInt() & 0xFFFFFFFFL;
            bb.getInt();
            if (tag == META_TAG) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1) {
            // Skips the header fields of the meta table to reach its map count.
            bb.position((int) metaOffset + 12);
            long mapsCount = bb.getInt() & 0xFFFFFFFFL;
            for (long i = 0; i < mapsCount; i++) {
                int tag = bb.getInt();
                long dataOffset = bb.getInt() & 0xFFFFFFFFL;
                bb.getInt();
                if (tag == EMJI_TAG || tag == EMJI_TAG_LOWER) {
                    // The emoji data is a little-endian FlatBuffer whose first int is the offset
                    // from the entry's start to its root table.
                    ByteBuffer data = font.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                    int start = (int) (metaOffset + dataOffset);
                    return new FlatBufferTable(data, start + data.getInt(start));
                }
            }
        }
        throw new IllegalStateException("Cannot read metadata.");
    }
}
