package unnamed;

/** The buffer a sample stream reads one sample into: its bytes, time and flags (1: key frame, 4: end of stream). */
public class DecoderInputBuffer {
    public byte[] data;
    public long timeUs;
    public int flags;
}
