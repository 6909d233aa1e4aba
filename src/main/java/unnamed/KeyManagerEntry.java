package unnamed;

/** A key parser for one type URL. */
public final class KeyManagerEntry {
    public final ud typeUrl;
    public final KeySerializationParser parser;

    public KeyManagerEntry(ud typeUrl, KeySerializationParser parser) {
        this.typeUrl = typeUrl;
        this.parser = parser;
    }
}
