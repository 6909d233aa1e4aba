package unnamed;

/** A key parser for one type URL. */
public final class KeyManagerEntry {
    public final ImmutableBytes typeUrl;
    public final KeySerializationParser parser;

    public KeyManagerEntry(ImmutableBytes typeUrl, KeySerializationParser parser) {
        this.typeUrl = typeUrl;
        this.parser = parser;
    }
}
