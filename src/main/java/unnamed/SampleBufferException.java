/*
 * Pairs the int given to TypedRecord with a ParsableByteArray.
 */
package unnamed;

public final class SampleBufferException extends TypedRecord {
    public final ParsableByteArray buffer;

    public SampleBufferException(int i, ParsableByteArray buffer) {
        super(i);
        this.buffer = buffer;
    }
}
