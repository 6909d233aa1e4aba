/*
 * Appends byte ranges to a growable buffer only while collecting is set, and on request wraps
 * size, initial size, flag and buffer in a new BufferedSampleSource.
 */
package unnamed;

import java.util.Arrays;

public final class ByteAccumulator implements SampleFactory {
    public static final byte[] NAL_START_CODE = {0, 0, 1};
    public Object buffer;
    public boolean collecting;
    public int initialSize;
    public int size;

    public ByteAccumulator() {
        this.buffer = new ConversionInfo(26);
        this.size = 8000;
        this.initialSize = 8000;
    }

    public void appendData(byte[] data, int dataPos, int dataLength) {
        if (this.collecting) {
            // dataLength is used as an end index, not a count: dataPos 10 and dataLength 30 copy
            // 20 bytes.
            int fragmentLength = dataLength - dataPos;
            byte[] bArr = (byte[]) this.buffer;
            int bufferLength = bArr.length;
            int i = this.size;
            int requiredLength = i + fragmentLength;
            if (bufferLength < requiredLength) {
                // The buffer grows to twice the needed length, e.g. size 8000 plus 500 new bytes
                // gives 17000, so most small appends need no copy.
                this.buffer = Arrays.copyOf(bArr, requiredLength * 2);
            }
            System.arraycopy(data, dataPos, (byte[]) this.buffer, this.size, fragmentLength);
            this.size += fragmentLength;
        }
    }

    @Override // unnamed.SampleFactory
    public SampleSource createSample() {
        return new BufferedSampleSource(this.size, this.initialSize, this.collecting, (ConversionInfo) this.buffer);
    }

    /**
     * This constructor sets nothing, so buffer is null and both sizes are 0.
     */
    public ByteAccumulator(int i) {}
}
