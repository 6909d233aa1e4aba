package unnamed;

/** Receives one track's format and samples from an extractor (media3 TrackOutput). */
public interface TrackOutput {
    void format(Format format);

    /** Appends up to length bytes read from input; -1 if the input ended (when allowed). */
    int sampleData(ByteInput input, int length, boolean allowEndOfInput);

    /** Appends length bytes of data. */
    void sampleData(ParsableByteArray data, int length);

    /** Commits the last size bytes appended (before offset bytes) as a sample at timeUs. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
