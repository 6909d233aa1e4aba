package unnamed;

/** The type URL a key serializer writes. */
public final class KeyTemplateHolder {
    public final ud typeUrl;

    public KeyTemplateHolder(ud typeUrl) {
        this.typeUrl = typeUrl;
    }
}
