package unnamed;

/** Keeps subtitle cues by time and answers which apply when (media3 CuesResolver). */
public interface SegmentIndex {
    boolean addEntry(SubtitleEvent cues, long currentPositionUs);

    ByteStrings getChunk(long timeUs);

    long nextStartAfter(long timeUs);

    long getEndTimeAt(long timeUs);

    void discardBefore(long timeUs);

    void clear();
}
