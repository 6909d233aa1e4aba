package unnamed;

/**
 * A keyset entry: its primitive(s), output prefix (identifier), status, prefix type, id, type URL
 * and key; or, built from a primitive class and a code, a registry record for that class.
 */
public final class KeyEntry {
    public final Object fullPrimitive;
    public final Object primitive;
    public final byte[] identifier;
    public final byte[] prefix;
    public final KeyStatusType status;
    public final OutputPrefixType outputPrefixType;
    public final int keyId;
    public final String typeUrl;
    public final AccessPolicy key;
    public final Class keyClass;

    public KeyEntry(Object fullPrimitive, Object primitive, byte[] identifier, KeyStatusType status, OutputPrefixType outputPrefixType,
                    int keyId, String typeUrl, AccessPolicy key) {
        this(fullPrimitive, primitive, identifier, status, outputPrefixType, keyId, typeUrl, key,
                (primitive != null ? primitive : fullPrimitive).getClass());
    }

    public KeyEntry(Class primitiveClass, int code) {
        this(null, null, null, null, null, code, null, null, primitiveClass);
    }

    private KeyEntry(Object fullPrimitive, Object primitive, byte[] identifier, KeyStatusType status, OutputPrefixType outputPrefixType,
                     int keyId, String typeUrl, AccessPolicy key, Class keyClass) {
        this.fullPrimitive = fullPrimitive;
        this.primitive = primitive;
        this.identifier = identifier;
        this.prefix = identifier;
        this.status = status;
        this.outputPrefixType = outputPrefixType;
        this.keyId = keyId;
        this.typeUrl = typeUrl;
        this.key = key;
        this.keyClass = keyClass;
    }
}
