package unnamed;

import java.util.Arrays;

/** Buffers NAL unit data while {@code started} is set. */
public final class NalUnitBuffer {
    public static final byte[] START_CODE = {0x00, 0x00, 0x01};

    public boolean started;
    public byte[] buffer;
    public int writeOffset;
    public int unitType;
    public int unitFlags;

    /** @param data data containing NAL unit data to append. */
    public void onData(byte[] data, int offset, int limit) {
        // Data that arrives before started is set is dropped. buffer must be non-null once started
        // is set, and limit must not be below offset.
        if (!started) return;
        int dataLength = limit - offset;
        int requiredLength = writeOffset + dataLength;
        if (buffer.length < requiredLength) {
            // Doubles the required size, so repeated appends copy rarely. For example, needing 100
            // bytes grows the buffer to 200.
            buffer = Arrays.copyOf(buffer, requiredLength * 2);
        }
        System.arraycopy(data, offset, buffer, writeOffset, dataLength);
        writeOffset += dataLength;
    }
}
