package unnamed;

/** Bytes an extractor reads in order; it knows its position in the whole stream. */
public interface ByteInput {
    /** Reads length bytes; false if the input ended before the first (when allowed). */
    boolean readBytes(byte[] target, int offset, int length, boolean allowEndOfInput);

    void readFully(byte[] target, int offset, int length);

    /** Reads up to length bytes; -1 at the end of the input. */
    int read(byte[] target, int offset, int length);

    void skipBytes(int length);

    long getPosition();
}
