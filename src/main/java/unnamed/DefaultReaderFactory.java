package unnamed;

/**
 * Makes the payload readers of a transport stream's elementary streams. Nothing is decoded here,
 * so no stream type gets a reader.
 */
public final class DefaultReaderFactory {
    public final int flags;
    public final byte mode;

    public DefaultReaderFactory(int flags, byte mode) {
        this.flags = flags;
        this.mode = mode;
    }

    public StreamReader createReader(int streamType, StreamInfo info) {
        return null;
    }
}
