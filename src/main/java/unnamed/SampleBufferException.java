package unnamed;

/**
 * Carries the buffer along with the int passed to TypedRecord.
 */
public final class SampleBufferException extends TypedRecord {
    public final gm0 buffer;

    public SampleBufferException(int i, gm0 buffer) {
        super(i);
        this.buffer = buffer;
    }
}
