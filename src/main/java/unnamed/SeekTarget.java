package unnamed;

/** Where an extractor wants to read next, as a byte position (media3 PositionHolder). */
public final class SeekTarget {
    public long position;
}
