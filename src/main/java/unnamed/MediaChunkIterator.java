package unnamed;

/** Walks the chunks of a track ahead of the current one; next() is false at the end. */
public interface MediaChunkIterator {
    boolean next();

    long getChunkStartTimeUs();

    long getChunkEndTimeUs();
}
