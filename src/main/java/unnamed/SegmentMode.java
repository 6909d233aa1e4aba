package unnamed;

/** The QR data segment modes the encoder writes, with their 4-bit indicators. */
public enum SegmentMode {
    BYTE(4),
    ECI(7);

    public final int bits;

    SegmentMode(int bits) {
        this.bits = bits;
    }
}
