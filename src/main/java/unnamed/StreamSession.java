/*
 * Holds per-stream state linking a PayloadReader upstream to a StreamTimestampAdjuster sink. It
 * has a 64-byte HeaderBitBuffer, and its position and flag fields start at zero or false.
 */
package unnamed;

public final class StreamSession {
    public final PayloadReader upstream;
    public boolean finished;
    public final StreamTimestampAdjuster sink;
    public final HeaderBitBuffer buffer;
    public long position;
    public boolean flushed;
    public boolean readable;


    public StreamSession(PayloadReader upstream, StreamTimestampAdjuster sink) {
        this.upstream = upstream;
        this.sink = sink;
        this.buffer = new HeaderBitBuffer(new byte[64], 64);
    }
}
