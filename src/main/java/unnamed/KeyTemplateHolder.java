package unnamed;

/** The type URL a key serializer writes. */
public final class KeyTemplateHolder {
    public final ImmutableBytes typeUrl;

    public KeyTemplateHolder(ImmutableBytes typeUrl) {
        this.typeUrl = typeUrl;
    }
}
