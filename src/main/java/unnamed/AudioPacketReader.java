package unnamed;

/** Reads the packets of one logical stream of an Ogg file: headers first, then audio packets. */
public abstract class AudioPacketReader {
    /** 0: reading headers, 1: skipping headers already read, 2: reading payload. */
    public int state;
    public long sampleRate;
    public long currentGranule;

    /** Duration in microseconds of the audio in the packet. */
    public abstract long getDurationUs(ParsableByteArray packet);

    /** Reads one header packet; false once the headers are over. */
    public abstract boolean readHeaders(ParsableByteArray packet, long position, ActivityCallback setupData) throws ParserException;

    public void resetState(boolean headerData) {
        state = headerData ? 0 : 1;
        currentGranule = 0;
    }
}
