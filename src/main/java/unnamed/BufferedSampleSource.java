package unnamed;

/** A sample made of the bytes a NAL accumulator collected: its length, where its payload starts, whether it is complete. */
public final class BufferedSampleSource extends SampleSource {
    public final int size;
    public final int initialSize;
    public final boolean complete;
    public final ConversionInfo buffer;

    public BufferedSampleSource(int size, int initialSize, boolean complete, ConversionInfo buffer) {
        this.size = size;
        this.initialSize = initialSize;
        this.complete = complete;
        this.buffer = buffer;
    }
}
