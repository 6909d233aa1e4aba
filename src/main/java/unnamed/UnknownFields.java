package unnamed;

import java.util.Arrays;

/** Fields a message's schema did not know, kept as read so that they are written back. */
public final class UnknownFields {
    public static final UnknownFields EMPTY = new UnknownFields();
    public int count;
    public int[] tags = new int[0];
    public Object[] values = new Object[0];

    public void store(int tag, Object value) {
        if (this == EMPTY) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            int capacity = count < 4 ? 8 : count * 2;
            tags = Arrays.copyOf(tags, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        tags[count] = tag;
        values[count++] = value;
    }

    public void writeTo(ProtoOutput output) {
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            Object value = values[i];
            output.writeUInt32(tag);
            switch (tag & 7) {
                case 0:
                    output.writeUInt64((Long) value);
                    break;
                case 1:
                    for (int b = 0; b < 8; b++) {
                        output.writeRawByte((int) ((Long) value >>> (8 * b)));
                    }
                    break;
                case 2:
                    byte[] data = ((ByteSequence) value).toByteArray();
                    output.writeUInt32(data.length);
                    output.writeRaw(data, 0, data.length);
                    break;
                default:
                    for (int b = 0; b < 4; b++) {
                        output.writeRawByte((Integer) value >>> (8 * b));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UnknownFields)) {
            return false;
        }
        UnknownFields that = (UnknownFields) other;
        return count == that.count && Arrays.equals(tags, 0, count, that.tags, 0, count)
                && Arrays.equals(values, 0, count, that.values, 0, count);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        for (int i = 0; i < count; i++) {
            hash = 31 * (31 * hash + tags[i]) + values[i].hashCode();
        }
        return hash;
    }
}
