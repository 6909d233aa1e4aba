package unnamed;

/** The buffer a sample stream reads one sample into: its time and flags (4: end of stream). */
public class DecoderInputBuffer {
    public long timeUs;
    public int flags;
}
