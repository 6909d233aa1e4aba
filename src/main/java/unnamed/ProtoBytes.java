package unnamed;

/** The bytes of a serialized key. */
public final class ProtoBytes extends ArrayByteSequence {
    public ProtoBytes(byte[] bytes) {
        super(bytes.clone());
    }
}
