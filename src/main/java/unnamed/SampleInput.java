package unnamed;

import java.nio.ByteBuffer;

/** The bytes of one sample handed to a {@link SampleReader}, with its presentation time. */
public final class SampleInput {
    public final ByteBuffer data;
    public final long timeUs;

    public SampleInput(ByteBuffer data, long timeUs) {
        this.data = data;
        this.timeUs = timeUs;
    }
}
