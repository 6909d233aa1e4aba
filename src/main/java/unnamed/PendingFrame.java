package unnamed;

/** A decoded frame waiting to be released: its codec, the output buffers and the buffer's index. */
public final class PendingFrame {
    public final Codec codec;
    public final OutputBuffer buffer;
    public final int bufferIndex;

    public PendingFrame(Codec codec, OutputBuffer buffer, int bufferIndex) {
        this.codec = codec;
        this.buffer = buffer;
        this.bufferIndex = bufferIndex;
    }
}
