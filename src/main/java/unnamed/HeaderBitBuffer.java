package unnamed;

/** Bits of a byte array read most significant first (a PES header). */
public final class HeaderBitBuffer {
    public byte[] data;
    public int byteLimit;
    public int byteOffset;
    public int bitOffset;

    public HeaderBitBuffer(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }
}
