package unnamed;

/** A codec with the runtime it was picked for: 0 Android, 1 another JVM, 2 Conscrypt. */
public final class CodecWrapper {
    public final Codec codec;
    public final int kind;

    public CodecWrapper(Codec codec, int kind) {
        this.codec = codec;
        this.kind = kind;
    }
}
