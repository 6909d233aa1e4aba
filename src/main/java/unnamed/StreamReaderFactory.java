package unnamed;

/** Makes the reader of an elementary stream of a transport stream, or null to skip it. */
public interface StreamReaderFactory {
    /** The readers that exist before the stream's program tables are read, by PID. */
    android.util.SparseArray createInitialReaders();

    StreamReader createReader(int streamType, StreamInfo info);
}
