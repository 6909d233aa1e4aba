package unnamed;

/** A loaded chunk of media: its format, why that format was chosen, and its time span. */
public class MediaChunk {
    public Format format;
    public int trackSelectionReason;
    public long startTimeUs;
    public long endTimeUs;
}
