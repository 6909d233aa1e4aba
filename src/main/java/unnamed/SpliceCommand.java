/*
 * Abstract base for splice command types that carry no media payload; toString names the subclass,
 * e.g. type=SomeSubclass.
 */
package unnamed;

public abstract class SpliceCommand implements Mp4Metadata {
    @Override
    public final Format getMetadata() {
        return null;
    }

    @Override
    public final void consume(MediaRequestBuilder mediaInfo) { }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
