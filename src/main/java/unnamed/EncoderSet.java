package unnamed;

import java.nio.charset.CharsetEncoder;

/** The charset encoders a QR text may be split into, by index. */
public final class EncoderSet {
    public CharsetEncoder[] encoders;
}
