package unnamed;

/** Makes the reader of an elementary stream of a transport stream, or null to skip it. */
public interface StreamReaderFactory {
    StreamReader createReader(int streamType, StreamInfo info);
}
